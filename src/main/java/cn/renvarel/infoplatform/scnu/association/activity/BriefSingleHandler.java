/*
 * Applies paged article results to BriefSingleActivity. Message 1 carries a page of articles in
 * obj and the total count in arg1: it replaces items on page 0 and appends on later pages, then
 * drops the footer once items holds every article. Message 3 reports that no more content exists.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.association.entity.Article;

import java.util.ArrayList;

final class BriefSingleHandler  extends Handler
{
        final BriefSingleActivity activity;

        BriefSingleHandler(BriefSingleActivity activity)
        {
                this.activity=activity;
        }

	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
			case 1:
			{
				ArrayList<Article> obtainedArticles=(ArrayList<Article>)msg.obj;
				
				activity.itemCount=msg.arg1;
				
				if(activity.page==0)
				{
					activity.items.clear();
					activity.items.addAll(obtainedArticles);
				}
				else if(activity.page>0)
				{
					activity.items.addAll(obtainedArticles);
				}
				
				if(activity.itemCount==activity.items.size())
				{
					activity.listView.removeFooterView(activity.footerView);
				}
				
				// page advances with each delivered result, and items are replaced only while page
				// is 0.
				activity.page++;
				activity.adapter.notifyDataSetChanged();
				break;
			}
			case 3:
			{
				Toast.makeText(activity,"没有更多内容",1000).show();
				activity.listView.removeFooterView(activity.footerView);
				break;
			}
		}
	}
}
