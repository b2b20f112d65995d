/*
 * Runs one cancel-join request for a team item off the calling thread and reports the outcome to
 * the given Handler as a message code. The item id and user number are posted through the client
 * of a new TeamCategory.
 */
package cn.renvarel.infoplatform.scnu.interaction.request;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.interaction.category.TeamCategory;

public final class CancelTeamJoinThread extends Thread {

    private Handler handler;
    private String userNo, itemId;

    public CancelTeamJoinThread(String itemId, String userNo, Handler handler) {
        this.itemId = itemId;
        this.userNo = userNo;
        this.handler = handler;
    }

    @Override
    public final void run() {

        super.run();

        TeamCategory google = new TeamCategory();
        String[] paramNames = {"it_id", "user_no"};
        String[] paramValues = {itemId, userNo};
        String url = "http://api.campus.example/index.php/interteam_c/interTeamCancelJoin";

        // The reply comes back as the return value, so the message below is sent only after the
        // request has finished.
        String reSultJson = google.client.post(paramNames, paramValues, url);
        boolean isSuccess = false;
        // 对请求返回的结果进行处理
        if (reSultJson != null && reSultJson.equals("RIGHT")) {
            isSuccess = true;
        } else {
            isSuccess = false;
        }

        // Code 131 means the reply was exactly "RIGHT"; any other text, or a null reply, gives
        // 130.
        if (isSuccess) {
            Message msg = handler.obtainMessage();
            msg.what = 131;
            handler.sendMessage(msg);
        } else {
            Message msg = handler.obtainMessage();
            msg.what = 130;
            handler.sendMessage(msg);
        }
    }
}
