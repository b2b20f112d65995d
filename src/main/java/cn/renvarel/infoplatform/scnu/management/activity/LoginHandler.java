/*
 * Runs on the handler's thread and turns the login thread's message code into navigation or a
 * toast; every outcome first closes the loading dialog.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.main.activity.HomeAty;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

/**
 * after login thread finished
 */
final class LoginHandler extends Handler {
    final UserLoginAty activity;

    LoginHandler(UserLoginAty aty) {
        this.activity = aty;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
        case 101:
            ActivityRecord record = (ActivityRecord) msg.obj;
            // The record goes to the application singleton for this session and to UserInfoStore
            // for later launches; finish() then drops the login screen from the back stack.
            MyApplication.getInstance().setUserInfo(record);
            MyApplication.getInstance().loggedIn = true;
            new UserInfoStore(activity).saveUserInfo(record);
            activity.startActivity(new Intent(activity, HomeAty.class));
            activity.finish();
            break;
        case 102:
            // The toasts read: wrong password, user does not exist, network error. Any other code
            // only closes the dialog.
            Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
            break;
        case 103:
            Toast.makeText(activity, "该用户不存在", Toast.LENGTH_SHORT).show();
            break;
        case 999:
            Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
