package cn.renvarel.infoplatform.scnu.common.util;

import android.app.Dialog;
import android.content.Context;

import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;

/**
 * 各页面共用的“正在加载…”对话框
 */
public final class DialogFactory {

	public static Dialog createLoadingDialog(Context context) {
		return new LoadingDialog(context);
	}

	public static Dialog create(Context context) {
		return createLoadingDialog(context);
	}

	public static Dialog createDialog(Context context) {
		return createLoadingDialog(context);
	}

	public static Dialog createProgressDialog(Context context) {
		return createLoadingDialog(context);
	}
}
