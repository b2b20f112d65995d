/*
 * Turns password-change results into UI feedback on the handler's thread: 501 is success, 502 is a
 * wrong old password and 999 is a network or other error. Each case runs after the loading dialog
 * closes.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

/**
 * after modify password
 *
 */
final class ModifyPwdHandler extends Handler {
    final UserModifyPwdAty activity;
    
    
    ModifyPwdHandler(UserModifyPwdAty aty) {
        this.activity = aty;
    }

    @Override
    public final void handleMessage(Message message) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (message.what) {
        // modify success
        case 501:
            // A fresh ActivityRecord replaces the app-wide user, so the in-memory user no longer
            // holds the old account and password.
            MyApplication.getInstance().setUserInfo(new ActivityRecord());
            Toast.makeText(activity, "修改密码成功", Toast.LENGTH_SHORT).show();
            // 回传结果码 501 告知上级页面
            Intent intent = activity.getIntent();
            // The activity's own starting intent is passed back unchanged as the result data.
            activity.setResult(501, intent);
            activity.finish();
            break;
        case 502:
            Toast.makeText(activity, "旧密码错误", Toast.LENGTH_SHORT).show();
            break;
        // net connection error or other error
        case 999:
            Toast.makeText(activity, "网络错误,请检查网络设置或稍后重试", Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
