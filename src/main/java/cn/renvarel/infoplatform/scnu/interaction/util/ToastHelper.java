/*
 * Shows short or long toasts through the context given at construction; the one-line methods at
 * the end are aliases that forward to showShortToast, showLongToast or showNetworkError.
 */
package cn.renvarel.infoplatform.scnu.interaction.util;

import android.content.Context;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;

public final class ToastHelper {

	/**
	 * The context is held for as long as the helper lives, so an Activity passed here stays
	 * reachable through it.
	 */
	private Context context;

	public ToastHelper(Context context) {
		this.context =context;
	}

	public final void showNetworkError() {
		Toast.makeText(context, R.string.not_network_tips, Toast.LENGTH_SHORT)
				.show();
	}

	public final void showShortToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public final void showLongToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	// the names the screens call them by
	public final void show(String msg) { showShortToast(msg); }
	public final void showShort(String msg) { showShortToast(msg); }
	public final void showToast(String msg) { showShortToast(msg); }
	public final void showLong(String msg) { showLongToast(msg); }
	public final void showNoNetworkToast() { showNetworkError(); }
}
