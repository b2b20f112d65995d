/*
 * When a thumbnail is clicked, opens the post's full getImages list, not its thumbnails, through
 * InteractionUtils.openGallery. Every thumbnail in one row shares that list because only the row
 * position is captured.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.model.ModuleTeamItem;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

import java.util.ArrayList;

final class TeamThumbnailClickListener implements View.OnClickListener {
	final TeamDetailAdapter adapter;

	private final int position;

	TeamThumbnailClickListener(TeamDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {

		ArrayList images = ((ModuleTeamItem) this.adapter.items
				.get(this.position)).getImages();
		InteractionUtils.openGallery(adapter.context, images);
	}
}
