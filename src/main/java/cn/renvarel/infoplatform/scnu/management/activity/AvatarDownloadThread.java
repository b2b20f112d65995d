/*
 * Downloads the user's avatar into the crop directory on a background thread, keeping the file
 * name from the last path segment of avatarUrl. Once the file exists, it records the local path on
 * activity.userInfo, saves that record through UserInfoStore and posts 407, so AvatarResultHandler
 * shows the image on the handler's thread.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import cn.renvarel.infoplatform.scnu.common.net.FileDownloader;
import cn.renvarel.infoplatform.scnu.management.constant.AppConstants;

import java.io.File;

/**
 * download avatar image from url then save locally
 *
 */
final class AvatarDownloadThread extends Thread {
    final UserManagementAty activity;

    AvatarDownloadThread(UserManagementAty aty) {
        this.activity = aty;
    }
    
    @Override
    public final void run() {
    	// The target name keeps the slash: for an avatarUrl ending in "/img/a.png", substring from
    	// lastIndexOf("/") gives "/a.png", which is appended to the directory path.
    	File imgDir = new File(AppConstants.cropDir);
        if (!imgDir.exists()) {
            imgDir.mkdirs();
        }
        // same name as the origin
        File destFile = new File(imgDir + activity.userInfo.avatarUrl.substring(activity.userInfo.avatarUrl.lastIndexOf("/"), activity.userInfo.avatarUrl.length()));
    	new FileDownloader();
        // user's head image address is kept in userInfo.title
        FileDownloader.download(activity.userInfo.avatarUrl, destFile);
        
        // save local image address on store
        activity.userInfo.avatarPath = destFile.toString();
        // avatarPath is set above even when the download left no file; only an existing regular
        // file is saved and announced with 407.
        if (destFile.exists() && destFile.isFile()) {
	        UserInfoStore uis = new UserInfoStore(activity);
	        uis.saveUserInfo(activity.userInfo);
	        activity.handler.sendEmptyMessage(407);
        }
    }
}
