/*
 * Shows the notice list once NoticeLoadThread reports back: 701 binds the already filled
 * noticeList to the list view, while 702 and 999 only show a toast. The loading dialog closes for
 * every code.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;

/**
 * after get notices
 *
 */
final class NoticeListHandler extends Handler {
    final NoticeManageAty activity;

    NoticeListHandler(NoticeManageAty aty) {
        this.activity = aty;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
        case 701:
            Log.i("applog", NoticeManageAty.TAG + "get notice success");
            // Each map's notice_title and publish_time values go to tv_notice_title and
            // tv_notice_time by array position, so the two arrays must stay aligned.
            this.activity.adapter = new SimpleAdapter(this.activity, this.activity.noticeList, 
                    R.layout.notice_listview_item, 
                    new String[]{"notice_title", "publish_time"}, 
                    new int[]{R.id.tv_notice_title, R.id.tv_notice_time});
            this.activity.noticeListView.setAdapter(this.activity.adapter);
            // Clicks are wired only after data arrives, so an empty or failed load leaves the list
            // without an item listener.
            this.activity.noticeListView.setOnItemClickListener(new NoticeItemClickListener(this.activity));
            break;
        case 702:
            Toast.makeText(this.activity, "亲,暂时没有公告哦", Toast.LENGTH_SHORT).show();
            break;
        case 999:
            Toast.makeText(this.activity, "获取公告失败,请检查网络设置后稍后再试", Toast.LENGTH_SHORT).show();
            break;
        }
    }

}
