/*
 * On long-press, records the pressed association's id in activity.selectedAssociation and shows
 * the activity's dialog; that id is what the unfollow request and ManageInterestedNewHandler later
 * act on.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.renvarel.infoplatform.scnu.association.entity.Association;

final class ManageInterestedNewItemLongClickListener implements AdapterView.OnItemLongClickListener
{
	final ManageInterestedActivityNew activity;
	
	ManageInterestedNewItemLongClickListener(ManageInterestedActivityNew activity)
	{
		this.activity=activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent,View view,
		int position,long id)
	{
		activity.selectedAssociation=((Association)activity.associations.get(
			position)).getId();
		
		activity.dialog.show();
		
		// Returning true consumes the event, so no normal click follows.
		return true;
	}
}
