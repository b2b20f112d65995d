/*
 * Opens the team poster's personal information through InteractionUtils, using the adapter's
 * context and the post's user id. It is attached to the avatar only for non-anonymous posts.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class TeamProfileClickListener implements View.OnClickListener {

	final TeamOwnerAdapter owner;

	TeamProfileClickListener(TeamOwnerAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View view) {
		InteractionUtils.openPersonalInformation(owner.getContext(), owner.post.getUserId());
	}
}
