/*
 * Opens CallingCardActivity for the tapped association, passing its id as "associationID" with a
 * source tag, and starts it for a result under request code 99, so a result such as the 24 or 26
 * that CallingCardHandler sets comes back to this activity.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.renvarel.infoplatform.scnu.association.entity.Association;

final class ManageInterestedNewItemClickListener implements AdapterView.OnItemClickListener
{
	final ManageInterestedActivityNew activity;
	
	ManageInterestedNewItemClickListener(ManageInterestedActivityNew activity)
	{
		this.activity=activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent,View view,int position,
		long id)
	{
		Intent intent=new Intent(activity,CallingCardActivity.class);
		intent.putExtra("associationID",((Association)activity.associations.get(
			position)).getId());
		intent.putExtra("source","ManageInterestedFragment");
		
		activity.startActivityForResult(intent,99);
	}
}
