/*
 * Receives the modify-info thread's result on the handler's thread. On 408 it copies the edited
 * fields from the activity onto the app-wide user record, saves it through UserInfoStore and
 * closes the screen.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

/**
 * after modify user info
 *
 */
final class ModifyInfoHandler extends Handler {
    final UserModifyInfoAty activity;
    
    
    ModifyInfoHandler(UserModifyInfoAty aty) {
        this.activity = aty;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The dialog is dismissed for every code. The 999 from ModifyInfoThread has no case, so a
        // failure only closes the dialog and leaves the form open without a message.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
        case 408:
            // update local info
            ActivityRecord record = MyApplication.getInstance().getUserInfo();
            // Only these eleven fields change; the account, the password and the rest of the
            // record keep their values before saving.
            record.nickname = activity.nickname;
            record.signature = activity.signature;
            record.gender = activity.gender;
            record.telLong = activity.telLong;
            record.telShort = activity.telShort;
            record.qq = activity.qq;
            record.academy = activity.academy;
            record.major = activity.major;
            record.grade = activity.grade;
            record.userClass = activity.userClass;
            record.dormitory = activity.dormitory;
            
            UserInfoStore uis = new UserInfoStore(activity);
            uis.saveUserInfo(record);
            
            Toast.makeText(activity, "修改信息成功", Toast.LENGTH_SHORT).show();
            // finish comes after the save, so the stored record already holds the new values when
            // the screen closes.
            activity.finish();
            break;
        }
    }
}
