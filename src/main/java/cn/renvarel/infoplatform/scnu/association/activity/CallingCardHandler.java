/*
 * Applies the results of association-card operations to CallingCardActivity. Message 22 carries
 * the loaded Association in obj: it enables the interest button, binds and reveals the card and
 * dismisses the loading dialog. Message 24 marks the association followed, stores an optional
 * notice text from obj as a type-1 article and caches the association. Message 26 marks it
 * unfollowed and removes its cached association and articles. Each of 24 and 26 sets its own code
 * as the activity result.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.association.entity.Article;
import cn.renvarel.infoplatform.scnu.association.entity.Association;
import cn.renvarel.infoplatform.scnu.association.util.DateUtils;

final class CallingCardHandler  extends Handler
{
    final CallingCardActivity activity;

    CallingCardHandler(CallingCardActivity activity)
	{
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
	{
    		switch(msg.what)
    		{
    		case 22:
    		{
    			activity.interestButton.setEnabled(true);
    			// Cases 24 and 26 read activity.association, so they depend on message 22 having
    			// arrived first.
    			activity.association=(Association)msg.obj;
    			activity.bindCard(activity.association);
    			
    			activity.loadingDialog.dismiss();
    			
    			activity.cardLayout.setVisibility(View.VISIBLE);
    			break;
    		}
    		case 24:
    		{
    			Toast.makeText(activity,"关注成功",Toast.LENGTH_SHORT).show();
    			
    			activity.interestButton.setText("取消关注");
    			activity.interested=true;
    			
    			String content=(String)msg.obj;
    			// A null or empty notice skips the article and leaves the new-article count
    			// untouched.
    			if(content!=null&&!"".equals(content))
    			{
    				activity.association.setNewArticleCount(1);
    				Article article=new Article();
    				article.setAssociationId(activity.associationId);
    				article.setType(1);
    				article.setContent((String)msg.obj);
    				article.setDate(DateUtils.formatNow());
    				activity.database.insertArticle(article,"article");
    			}
    			// The followed association is cached locally for the interested lists, with the
    			// notice counted as unread.
    			activity.database.insertAssociation(activity.association);
    			
    			activity.setResult(24);
    			break;
    		}
    		case 26:
    		{
    			Toast.makeText(activity,"取消关注成功",Toast.LENGTH_SHORT).show();
    			activity.interestButton.setText("关注");
    			activity.interested=false;
    			
    			activity.database.deleteAssociation(activity.association.getId());
    			activity.database.deleteArticles(activity.association.getId(),"article");
    			activity.setResult(26);
    			break;
    		}
    		}
    }
}
