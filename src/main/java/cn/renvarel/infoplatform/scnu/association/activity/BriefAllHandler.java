/*
 * Applies article-fetch results to BriefAllActivity. With refreshMode 0 (first load or pull-down)
 * it replaces the list and saves the refresh time, total and page count to preferences; with mode
 * 1 it appends. Every outcome ends the pull-to-refresh indicator.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.association.util.DateUtils;

import java.util.ArrayList;

final class BriefAllHandler extends Handler {
    final BriefAllActivity f;

    BriefAllHandler(BriefAllActivity beget) {
        this.f = beget;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1: { // 拉取成功
            ArrayList newArticles = (ArrayList) msg.obj;
            f.totalNum = msg.arg1;
            // The refresh listener resets pageNum to 0 before a pull-down, so after a refresh
            // pageNum becomes 1 below and is saved as allPageNum.
            if (f.refreshMode == 0) { // 如果是初始化和下拉刷新
                f.lastRefreshTime = DateUtils.formatNow();
                f.prefsEditor.putString("allLastRefreshTime",
                        f.lastRefreshTime);
                f.prefsEditor.putInt("allTotalNum", f.totalNum);
                f.prefsEditor.commit();
                f.articles.clear();
                f.articles.addAll(newArticles);
                Toast.makeText(f, "刷新完成", 1000).show();
            } else if (f.refreshMode == 1) { // 上拉加载更多
                f.articles.addAll(newArticles);
            }
            // 如果读取完了全部文章，移除listView和footer的绑定，使没有更多文章时不可点击
            if (f.totalNum == f.articles.size()) {
                f.listView.removeFooterView(f.footerView);
                f.onFooterRemoved();
            }

            f.pageNum++;
            f.prefsEditor.putInt("allPageNum", f.pageNum);
            f.prefsEditor.commit();
            f.adapter.notifyDataSetChanged();
            f.refreshView.onRefreshComplete();
        }
            break;

        case 2: // 拉取失败
            f.refreshView.onRefreshComplete();
            break;

        case 3: // 拉取失败，没有更多文章
            Toast.makeText(f, "没有更多内容", 1000).show();
            // This is checked because the footer may already be gone after the success branch
            // removed it.
            if (f.footerShown) {
                f.listView.removeFooterView(f.footerView);
                f.onFooterRemoved();
            }
            f.refreshView.onRefreshComplete();
            break;
        }
    }
}
