/*
 * Posts the account and password read from the activity, maps the reply to a message code and
 * hands it to the activity's handler, which does all UI work.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.os.Message;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

import org.json.JSONObject;

/**
 * runnable for sending the account and password to log in
 */
final class LoginThread implements Runnable {
    final UserLoginAty activity;

    LoginThread(UserLoginAty aty) {
        this.activity = aty;
    }

    @Override
    public final void run() {
        HttpClient client = new HttpClient();
        String result = client.post(new String[]{"userNo", "userPsw"},
                new String[]{activity.account, activity.password},
                "http://app-server.example/index.php/users_c/userLogin");

        // 999 is the default, so a null reply, an unknown text or a failed parse all reach the
        // handler as a network error.
        Message msg = activity.handler.obtainMessage(999);
        if ("PSWWRONG".equals(result)) {
            msg.what = 102;
        } else if ("NOEXIST".equals(result)) {
            msg.what = 103;
        } else if (result != null && result.indexOf("detail") > 0) {
            // 回复含用户信息与详细信息两个对象
            try {
                JSONObject json = new JSONObject(result);
                // buildUserInfo combines the two objects; if either key is missing, the exception
                // leaves the code at 999.
                msg.obj = activity.buildUserInfo(json.getJSONObject("user"), json.getJSONObject("detail"));
                msg.what = 101;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.handler.sendMessage(msg);
    }
}
