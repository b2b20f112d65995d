/*
 * Sends a join request for a team item on a background thread and maps the server reply to one of
 * three Handler codes. The reply is first reduced to a type string, and that string is then turned
 * into the message.
 */
package cn.renvarel.infoplatform.scnu.interaction.request;

import android.os.Handler;
import android.os.Message;

import cn.renvarel.infoplatform.scnu.interaction.category.TeamCategory;

public final class TeamJoinThread extends Thread {

    private Handler handler;
    private String itemId, userNo, nickname;

    public TeamJoinThread(String itemId, String userNo, String nickname, Handler handler) {
        this.itemId = itemId;
        this.userNo = userNo;
        this.nickname = nickname;
        this.handler = handler;
    }

    @Override
    public final void run() {

        super.run();

        TeamCategory category = new TeamCategory();
        String[] paramNames = {"it_id", "user_no", "user_nickname"};
        String[] paramValues = {itemId, userNo, nickname};
        String url = "http://api.campus.example/index.php/interteam_c/interTeamJoin";
        String reSultJson = category.client.post(paramNames, paramValues, url);
        // type starts as "failed", so any reply not matched below still ends in a failure code.
        String type = "failed";

        // 对HTTP请求返回的结果进行处理
        if (reSultJson != null) {
            if (reSultJson.equals("RIGHT")) {
                type = "success";
            } else if (reSultJson.equals("EXIST")) {
                type = "exist";
            } else {
                type = "failed";
            }
        } else {
            type = "failed";
        }

        if (type.equals("success")) {
            Message msg = handler.obtainMessage();
            msg.what = 121;
            handler.sendMessage(msg);
        } else if (type.equals("exist")) {
            Message msg = handler.obtainMessage();
            msg.what = 122;
            handler.sendMessage(msg);
        } else if (type.equals("failed")) {
            Message msg = handler.obtainMessage();
            msg.what = 120;
            handler.sendMessage(msg);
        }
    }
}
