/*
 * Turns avatar upload and download results into changes to the activity's image view, on the
 * thread this handler is bound to. Codes 405 and 406 come from AvatarUploadThread and 407 from
 * AvatarDownloadThread. An upload success also copies the new path into the app-wide user record
 * and saves it.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

import java.io.File;

/**
 * receive the results of uploading and downloading the avatar
 *
 */
final class AvatarResultHandler extends Handler {
    final UserManagementAty activity;

    AvatarResultHandler(UserManagementAty aty) {
        this.activity = aty;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Every result closes the loading dialog first, including codes the switch ignores.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
        case 405:
            // The uploaded file is read from activity.avatarPath, while case 407 reads
            // activity.userInfo.avatarPath; these are two separate fields.
            activity.avatarView.setImageBitmap(BitmapFactory.decodeFile(activity.avatarPath));
            MyApplication.getInstance().getUserInfo().avatarPath = activity.avatarPath;
            new UserInfoStore(activity).saveUserInfo(MyApplication.getInstance().getUserInfo());
            Toast.makeText(activity, "更改头像成功", Toast.LENGTH_SHORT).show();
            Log.i("applog", activity.TAG + "set success");
            break;
        case 406:
            Log.i("applog", activity.TAG + "set fail");
            Toast.makeText(activity, "上传头像失败,请检查网络设置后稍后再试", Toast.LENGTH_SHORT).show(); 
            break;
        case 407:
            // The view is loaded from a file URI built from the path the download thread stored
            // just before posting 407.
            activity.avatarView.setImageURI(Uri.fromFile(new File(activity.userInfo.avatarPath)));
            Log.i("applog", activity.TAG + "download head img success--");
            break;
        }
    }
}
