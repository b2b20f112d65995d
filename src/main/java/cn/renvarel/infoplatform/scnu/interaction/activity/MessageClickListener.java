/*
 * Opens the module's message list through openMessageList when the bottom bar's message item is
 * clicked.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class MessageClickListener implements View.OnClickListener{

	final ModuleDetailActivity activity;

	MessageClickListener(ModuleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openMessageList();
	}

}
