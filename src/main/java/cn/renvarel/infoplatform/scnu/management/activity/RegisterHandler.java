/*
 * Handles registration results on the handler's thread. On 301 it treats the new account as logged
 * in: it builds and saves a user record, installs it app-wide and opens HomeAty. 302 and 999 only
 * show a toast after the loading dialog closes.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.main.activity.HomeAty;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

/**
 * after register task finished
 */
final class RegisterHandler extends Handler {
    final UserRegisterAty activity;
    
    RegisterHandler(UserRegisterAty aty) {
        this.activity = aty;
    }
    
    @Override
    public final void handleMessage(Message msg) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
        case 301:
            Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
            // 同步第一次登录
            ActivityRecord record = new ActivityRecord();
            record.account = activity.userNo;
            record.password = activity.password;
            record.nickname = activity.nickname;
            // The flags are stored as strings, not booleans; a new account starts with saved
            // password and auto login on and certification off.
            record.savePassword = "true";
            record.certified = "false";
            record.autoLogin = "true";
            UserInfoStore uis = new UserInfoStore(activity);
            uis.saveUserInfo(record);
            
            // The app-wide record and the loggedIn flag are set before HomeAty starts, so the home
            // screen sees a logged-in user.
            MyApplication.getInstance().setUserInfo(record);
            MyApplication.getInstance().loggedIn = true;
            activity.startActivity(new Intent(activity, HomeAty.class));
            // finish removes the registration screen, so pressing back from home does not return
            // to it.
            activity.finish();
            break;
        // 注册过了
        case 302:
            Toast.makeText(activity, "该用户已存在", Toast.LENGTH_SHORT).show();
            break;
        case 999:
            Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
            break;
        }
    }

}
