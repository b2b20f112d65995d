/*
 * Opens the article at the tapped position of the owning BriefAllActivity's articles list in
 * ArticleContentActivityNew, passing the article and a source tag naming this screen.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

final class BriefAllItemClickListener implements AdapterView.OnItemClickListener
{
	final BriefAllActivity activity;
	
	BriefAllItemClickListener(BriefAllActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public final void onItemClick(AdapterView parent,View view,
		int position,long id)
	{
		Intent intent=new Intent(activity,ArticleContentActivityNew.class);
		// The cast requires every entry of articles to implement Serializable.
		intent.putExtra("article",(Serializable)activity.articles.get(position));
		intent.putExtra("source","BriefAllActivity");
		activity.startActivity(intent);
	}
}
