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
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
        case 408:
            // update local info
            ActivityRecord record = MyApplication.getInstance().getUserInfo();
            record.userNo = activity.nickname;
            record.contact = activity.signature;
            record.phone = activity.gender;
            record.startTime = activity.telLong;
            record.endTime = activity.telShort;
            record.content = activity.qq;
            record.category = activity.academy;
            record.capacity = activity.major;
            record.signupCount = activity.grade;
            record.deadline = activity.userClass;
            record.organizer = activity.dormitory;
            
            UserInfoStore uis = new UserInfoStore(activity);
            uis.saveUserInfo(record);
            
            Toast.makeText(activity, "修改信息成功", Toast.LENGTH_SHORT).show();
            activity.finish();
            break;
        }
    }
}
