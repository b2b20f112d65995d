/*
 * Opens the followed user's profile for the row fixed at creation, passing the adapter's context
 * and that user's userNo to InteractionUtils.openPersonalInformation. The user is read from the
 * adapter's list at click time, not when the listener is built.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.model.AttentionUser;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class AttentionAvatarClickListener implements View.OnClickListener {

	final AttentionAdapter adapter;

	private final int position;

	AttentionAvatarClickListener(AttentionAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		InteractionUtils.openPersonalInformation(this.adapter.context,
				((AttentionUser) this.adapter.items.get(this.position)).userNo);
	}
}
