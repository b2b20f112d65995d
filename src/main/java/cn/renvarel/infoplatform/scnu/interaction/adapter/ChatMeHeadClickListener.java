/*
 * Opens the personal-information screen for the adapter's own userId when the user's head image in
 * a chat row is clicked.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

/**
 * open chat me's head click listener
 */
final class ChatMeHeadClickListener implements View.OnClickListener {
	final ChatAdapter adapter;

	ChatMeHeadClickListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		InteractionUtils
				.openPersonalInformation(adapter.context, adapter.userId);
	}
}
