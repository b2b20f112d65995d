/*
 * Uploads the file at activity.avatarPath together with the current account number, off the UI
 * thread, and reports the outcome to the activity's handler.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.util.Log;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

/**
 * upload avatar image file to remote
 *
 */
final class AvatarUploadThread extends Thread {
    final UserManagementAty activity;

    AvatarUploadThread(UserManagementAty aty) {
        this.activity = aty;
    }
    
    @Override
    public final void run() {
        HttpClient client = new HttpClient();
        String result = HttpClient.upload(new String[]{"userNo"}, new String[]{MyApplication.getInstance().getUserInfo().account}, activity.avatarPath, "http://app-server.example/index.php/users_c/updateUserAvatar");
        Log.i("applog", activity.TAG + result);
        // Only the exact reply "RIGHT" counts as success and posts 405; null, empty or any other
        // text posts 406.
        if (result != null && "RIGHT".equals(result)) {
            activity.handler.sendEmptyMessage(405);
        } else {
            activity.handler.sendEmptyMessage(406);
        }
    }
}
