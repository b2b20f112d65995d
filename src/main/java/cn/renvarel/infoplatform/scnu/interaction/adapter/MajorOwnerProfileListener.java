/*
 * Opens the poster's personal information through InteractionUtils, using the adapter's context
 * and the MajorItem's user id. It is attached to the avatar only for non-anonymous posts.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class MajorOwnerProfileListener implements View.OnClickListener {

	final MajorOwnerAdapter owner;

	MajorOwnerProfileListener(MajorOwnerAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View view) {
		InteractionUtils.openPersonalInformation(owner.getContext(), owner.post.getUserId());
	}
}
