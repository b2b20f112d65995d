/*
 * Requests the first page of notice titles with an empty keyword, parses the paging numbers and
 * entries onto NoticeManageAty, and tells NoticeListHandler the outcome. The list is filled before
 * 701 is sent, so the handler can bind it directly.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.util.Log;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * loads the first page of notices
 *
 */
final class NoticeLoadThread extends Thread {
    final NoticeManageAty activity;
    
    NoticeLoadThread(NoticeManageAty aty) {
        this.activity = aty;
    }

    @Override
    public final void run() {
        HttpClient httpClient = new HttpClient();
        // pageNum "0" together with an empty keyword is the request for the first page.
        String result = httpClient.post(new String[]{"keyword", "pageNum"}, 
                new String[]{"", "0"}, "http://app-server.example/index.php/notice_c/getNoticeTitleV2");
        Log.i("applog", NoticeManageAty.TAG + "result--" + result);
        
        // Both keys must appear past index 0 before parsing is tried; otherwise 999 is posted.
        if (null != result && result.indexOf("totalNum") > 0 
                    && result.indexOf("pageSize") > 0) {
            try {
                JSONObject json = new JSONObject(result);
                activity.pageSize = json.getInt("pageSize");
                activity.totalNum = json.getInt("totalNum");
                // 还有记录
                if (activity.totalNum > 0) {
                    // With totalNum 0, list is never read and 702 is posted. For example,
                    // {"pageSize":10,"totalNum":2,"list":[two notices]} sets pageSize 10, adds two
                    // maps and posts 701.
                    JSONArray jsonArr = json.getJSONArray("list");
                    for (int index = 0; index < jsonArr.length(); index++) {
                        JSONObject notice = jsonArr.getJSONObject(index);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("notice_id", notice.getString("notice_id"));
                        map.put("notice_title", notice.getString("notice_title"));
                        map.put("notice_url", notice.getString("notice_url"));
                        map.put("publish_time", notice.getString("publish_time"));
                        // Entries are appended without clearing noticeList first, so a second run
                        // adds to the existing rows.
                        activity.noticeList.add(map);
                    }
                    // 获取到数据，更新到listview层
                    activity.handler.sendEmptyMessage(701);
                } else {
                    // 暂无记录
                    activity.handler.sendEmptyMessage(702);
                }
            } catch (Exception e) {
                // A missing key in any notice ends the loop with 999, but maps added before it
                // stay in noticeList.
                e.printStackTrace();
                activity.handler.sendEmptyMessage(999);
            }
        } else {
            activity.handler.sendEmptyMessage(999);
        }
    }
}
