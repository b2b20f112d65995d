/*
 * Opens the personal-information screen for the sender of the chat message at the captured row;
 * the item is read from the adapter's list at click time, so that index must still be in range
 * then.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.model.ChatMessage;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

/**
 * open chat other's head click listener
 */
final class ChatOtherHeadClickListener implements View.OnClickListener {
	private final int position;
	final ChatAdapter adapter;

	ChatOtherHeadClickListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		InteractionUtils.openPersonalInformation(adapter.context,
				((ChatMessage) adapter.items.get(position)).getUserId());
	}
}
