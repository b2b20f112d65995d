/*
 * Opens the poster's profile for the row fixed at creation, passing the adapter's context and that
 * item's userNo to InteractionUtils.openPersonalInformation. The item is read from the adapter's
 * list at click time.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.model.ModuleTeamItem;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class TeamHeadClickListener implements View.OnClickListener {

	final TeamDetailAdapter adapter;

	private final int position;

	TeamHeadClickListener(TeamDetailAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		InteractionUtils
				.openPersonalInformation(adapter.context,
						((ModuleTeamItem) this.adapter.items
								.get(this.position)).getUserNo());
	}
}
