/*
 * On message 26, a successful unfollow, removes the association whose id equals
 * activity.selectedAssociation from the displayed list, refreshes the grid and deletes that
 * association and its articles from the local database; other message codes are ignored.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.association.entity.Association;

import java.util.ArrayList;

final class ManageInterestedNewHandler  extends Handler
{
        final ManageInterestedActivityNew activity;

        ManageInterestedNewHandler(ManageInterestedActivityNew activity)
        {
                this.activity=activity;
        }

	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 26:
			
			Toast.makeText(activity,"取消关注成功",
				Toast.LENGTH_SHORT).show();
			
			for(Association association:(ArrayList<Association>)activity.associations)
			{
				if(association.getId().equals(activity.selectedAssociation))
				{
					// Breaking right after remove stops the for-each loop before it advances over
					// the modified list, which would throw ConcurrentModificationException.
					activity.associations.remove(association);
					break;
				}
			}
			activity.gridAdapter.notifyDataSetChanged();
			
			activity.database.deleteAssociation(activity.selectedAssociation);
			activity.database.deleteArticles(activity.selectedAssociation,"article");
			
			break;
		}
	}
}
