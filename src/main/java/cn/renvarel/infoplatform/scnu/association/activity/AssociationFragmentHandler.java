/*
 * Applies server results to AssociationFragment on the handler's thread. Message 28 stores newly
 * followed associations in the map and database, rebuilds the list and starts NewActivityNumTask.
 * Message 20 replaces the cached banner articles. Message 18 stores fetched articles per
 * association, raises unread counts and records the refresh time. Each branch redraws from the
 * local database, so the views show what was persisted rather than the raw message payload.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.association.entity.Article;
import cn.renvarel.infoplatform.scnu.association.entity.Association;
import cn.renvarel.infoplatform.scnu.association.remote.NewActivityNumTask;
import cn.renvarel.infoplatform.scnu.association.util.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

final class AssociationFragmentHandler extends Handler {
    final AssociationFragment f;

    AssociationFragmentHandler(AssociationFragment beget) {
        this.f = beget;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 28: {// 成功获取我关注的社团列表
            System.out.println("GET_INTERESTED_ASSO_SUCCESS");
            ArrayList associationList = (ArrayList) msg.obj;
            Iterator localIterator = associationList.iterator();
            while (localIterator.hasNext()) {
            	Association localObject = (Association)localIterator.next();
                Association association=(Association)localObject;
                String id = association.getId();
                // Only unseen ids are inserted, so an association already in the map is neither
                // re-inserted nor updated from the new data.
                if (!f.interestedAssociationMap.containsKey(id)) {
                    f.interestedAssociationMap.put(id, association);
                    f.database.insertAssociation(association);
                }
            }
            // Reloading from the database picks up the rows just inserted. The task below then
            // receives the whole received list, not just the new associations.
            f.loadInterestedAssociations();
            f.refreshInterestedList();

            // 根据接收到的社团列表到服务器上获取新活动数目
            new NewActivityNumTask(f.getActivity(), f.handler, associationList,
                    f.userId).start();
        }
            break;

        case 20: {// 成功获得广告栏热门文章信息
            System.out.println("GET_AD_ARTICLE_SUCCESS");
            ArrayList articleList = (ArrayList) msg.obj;
            // An empty result keeps the old banner, because the table is cleared only when
            // replacements are available.
            if (articleList.size() != 0) {// 接收到的置顶文章数不为0
                f.database.clearTable("TopArticle");// 清空TopArticle表
                for (Iterator localIterator = articleList.iterator(); localIterator
                        .hasNext();) {
                    Article localObject = (Article) localIterator.next();
                    Article article = (Article) localObject;
                    f.database.insertArticle(article, "TopArticle");// 插入置顶文章
                }
                f.loadTopArticles(); // 从本地数据库读出置顶文章，更新titles和articles
                f.showTopArticle(); // 显示置顶文章
            }
        }
            break;

        case 18: {// 成功拉取文章
            Map articleList = (Map) msg.obj;
            Iterator localIterator = articleList.entrySet()
                    .iterator();
            while (localIterator.hasNext()) {
                Entry localObject = (Entry) localIterator
                        .next();
                Entry entry = (Entry) localObject;
                String associationID = (String) entry.getKey();
                ArrayList articles = (ArrayList) entry.getValue();
                // The count is added to the stored unread count: 3 unread plus a list of 2
                // articles gives 5. The int is built into the SQL text, while the id is bound as a
                // parameter.
                int newArticleNum = articles.size();
                // 未读数加上新文章数
                f.database.database.execSQL("Update Association SET unreadCount =unreadCount+"
                        + newArticleNum + "  where Id=?", new Object[] { associationID });
                // Each article goes into the article table, which loadInterestedAssociations
                // groups by association to find the newest one.
                for (Iterator localIterator2 = articles.iterator(); localIterator2
                        .hasNext();) {
                    Object localObject2 = localIterator2.next();
                    Article article = (Article) localObject2;
                    f.database.insertArticle(article, "article");
                }
            }
            // Saves this refresh time under interestedLastRefreshTime, the key AssociationFragment
            // reads when its view is created.
            f.preferences.edit()
                    .putString("interestedLastRefreshTime",
                            DateUtils.formatNow()).commit();
            f.loadInterestedAssociations();
            f.refreshInterestedList();
        }
        }
    }
}
