/*
 * Sends the registration request when run and maps the server's reply to a RegisterHandler code.
 * Because it is a Runnable, the caller chooses the thread it runs on.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.util.Log;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

/**
 * runnable for sending request to register
 */
final class RegisterTask implements Runnable {
    final UserRegisterAty activity;
    
    RegisterTask(UserRegisterAty aty) {
        this.activity = aty;
    }

    @Override
    public final void run() {
        // 提交注册请求
        HttpClient client = new HttpClient();
        // Only the account and the nickname are logged; the password stays out of the log line.
        Log.i("applog", UserRegisterAty.TAG + "userNo--" + activity.userNo + "|nickname--" + activity.nickname);

        String result = client.post(new String[]{"userNo", "userPsw", "userNickname"}, 
                new String[]{activity.userNo, activity.password, activity.nickname}, 
                "http://app-server.example/index.php/users_c/userRegister");
        Log.i("applog", UserRegisterAty.TAG + "result--" + result);
        
        // A null reply fails both equals checks and falls to 999, as does any text other than
        // "RIGHT" (301) or "EXIST" (302).
        if ("RIGHT".equals(result)) {
            activity.handler.sendEmptyMessage(301);
        } else if("EXIST".equals(result)) {
            activity.handler.sendEmptyMessage(302); // 注册过了
        } else {
            activity.handler.sendEmptyMessage(999);
        }
    }
}
