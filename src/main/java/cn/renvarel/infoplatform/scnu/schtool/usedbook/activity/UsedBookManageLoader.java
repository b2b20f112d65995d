/*
 * Worker that fetches one page of the user's own listings, using the activity's pageIndex and
 * listType together with the user's nickname. It stores the parsed result in owner.items before
 * sending 301. Every failure sends 990.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

final class UsedBookManageLoader implements Runnable {
    private final UsedBookManageListAty owner;

    UsedBookManageLoader(UsedBookManageListAty usedbookmanagelistAty) {
        owner = usedbookmanagelistAty;
    }

    public final void run() {
        HttpClient httpHelper = new HttpClient();
        String s = httpHelper.request(new String[] { "pageNum", "user_no", "ub_type" }, new String[] { owner.pageIndex + "",
                MyApplication.getInstance().getUserInfo().nickname, owner.listType + "" },
                "http://usedbook-api.example/index.php/userbook_c/getMyselfUserBookTitle");
        // A response lacking "totalNum" sends the failure message so the loading dialog closes.
        if (s != null && s.indexOf("totalNum") >= 0)
            try {
                // Items are written before 301 is sent, because the handler builds its adapter
                // from them. If parseBooks throws, the assignment never happens, so items keep
                // their old value and 990 is sent.
                owner.items = UsedBookManageListAty.parseBooks(s);
                owner.handler.sendEmptyMessage(301);
            } catch (Exception e) {
                e.printStackTrace();
                owner.handler.sendEmptyMessage(990);
            }
        else
            owner.handler.sendEmptyMessage(990);
    }
}
