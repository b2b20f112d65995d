/*
 * Submits the account number, the old password and the new password to the server in the
 * background, and maps the reply to a handler message.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

/**
 * send request for modifying password
 *
 */
final class ModifyPwdThread extends Thread {
    final UserModifyPwdAty activity;
    
    ModifyPwdThread(UserModifyPwdAty aty) {
        this.activity = aty;
    }
    
    @Override
    public final void run() {
        // 提交请求
        HttpClient client = new HttpClient();
        String result = client.post(new String[]{"userNo", "userPsw", "userNewPsw"}, 
                new String[]{MyApplication.getInstance().getUserInfo().account, activity.oldPassword, activity.newPassword}, 
                "http://app-server.example/index.php/users_c/updateUserPsw");
        
        // Comparing from the constant side handles a null reply: "RIGHT" posts 501, "PSWWRONG"
        // posts 502, and null or any other text posts 999.
        if ("RIGHT".equals(result)) {
            activity.handler.sendEmptyMessage(501);
        } else if ("PSWWRONG".equals(result)) {
            activity.handler.sendEmptyMessage(502);
        } else {
            activity.handler.sendEmptyMessage(999);
        }
    }
}
