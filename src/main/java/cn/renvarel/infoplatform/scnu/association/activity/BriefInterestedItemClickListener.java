/*
 * Opens a tapped article from BriefInterestedActivity's list in ArticleContentActivityNew, first
 * stamping it with the activity's association name; only articles of type 0 are opened.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.renvarel.infoplatform.scnu.association.entity.Article;

final class BriefInterestedItemClickListener implements AdapterView.OnItemClickListener
{
	final BriefInterestedActivity activity;
	
	BriefInterestedItemClickListener(BriefInterestedActivity activity)
	{
		this.activity=activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent,View view,int position,
		long id)
	{
		// Negative positions or ones past the end return quietly instead of letting get throw.
		if(position<0||position>=activity.articles.size())
			return;
		Article article=(Article)activity.articles.get(position);
		// The name is set on the list entry itself, so it stays set for later taps.
		article.setAssociationName(activity.association.getName());
		if(article.getType()==0)
		{
			Intent intent=new Intent(activity,ArticleContentActivityNew.class);
			intent.putExtra("article",article);
			intent.putExtra("source","BriefInterestedActivity");
			activity.startActivity(intent);
		}
	}
}
