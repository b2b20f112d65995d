/*
 * Opens a tapped entry from BriefSingleActivity's items in ArticleContentActivityNew, passing the
 * entry as a Serializable extra with the source tag "SingleBriefAllActivity"; taps outside items
 * are ignored.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class BriefSingleItemClickListener implements AdapterView.OnItemClickListener
{
	final BriefSingleActivity activity;
	
	BriefSingleItemClickListener(BriefSingleActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public final void onItemClick(AdapterView parent,View view,int position,long id)
	{
		if(position<0||position>=activity.items.size())
			return;
		Intent intent=new Intent(activity,ArticleContentActivityNew.class);
		// Every entry must implement Serializable or this cast throws.
		intent.putExtra("article",(Serializable)activity.items.get(position));
		intent.putExtra("source","SingleBriefAllActivity");
		activity.startActivity(intent);
	}
}
