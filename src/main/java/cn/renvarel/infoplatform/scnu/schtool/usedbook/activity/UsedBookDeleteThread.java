/*
 * Deletes the current user's listings in the background: it sends the user's nickname and the id
 * text held in the StringBuilder the caller passed in to the delete endpoint. It then reports to
 * the owner's handler with 401 when the reply is exactly "RIGHT" and with 990 otherwise.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

final class UsedBookDeleteThread extends Thread {
    final UsedBookManageListAty owner;
    private final StringBuilder ids;

    UsedBookDeleteThread(UsedBookManageListAty usedbookmanagelistAty, StringBuilder stringbuilder) {
        owner = usedbookmanagelistAty;
        ids = stringbuilder;
    }

    public final void run() {
        HttpClient httpHelper = new HttpClient();
        String response = httpHelper.request(new String[] { "user_no", "ut_ids" }, new String[] { MyApplication.getInstance().getUserInfo().nickname,
                ids.toString() }, "http://usedbook-api.example/index.php/userbook_c/deleteMyselfUserBook");
        // The comparison starts from the literal, so a null reply also falls through to 990
        // instead of throwing.
        if ("RIGHT".equals(response))
            owner.handler.sendEmptyMessage(401);
        else
            owner.handler.sendEmptyMessage(990);
    }
}
