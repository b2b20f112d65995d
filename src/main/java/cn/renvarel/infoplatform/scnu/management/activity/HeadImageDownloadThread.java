/*
 * Downloads the user's avatar into the crop directory and records the local path on the fragment's
 * current user. Only if a file then exists there does it save the record and send 407, which makes
 * the handler show the new image.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import java.io.File;

import cn.renvarel.infoplatform.scnu.common.net.FileDownloader;
import cn.renvarel.infoplatform.scnu.management.constant.AppConstants;

final class HeadImageDownloadThread extends Thread {

	 final ManagementFragment owner;

	HeadImageDownloadThread(ManagementFragment n1) {
		owner = n1;
	}

	public final void run() {
		File ImgDir = new File(AppConstants.cropDir);
		if (!ImgDir.exists()) {
			ImgDir.mkdirs();
		}

		// The name is the last URL segment with its slash, e.g. ".../img/a.jpg" gives "/a.jpg"
		// after the directory path; avatarUrl must contain a slash, since lastIndexOf would return
		// -1 and substring(-1) throws.
		File targetFile = new File(
				ImgDir
						+ owner.currentUser.avatarUrl.substring(owner.currentUser.avatarUrl
								.lastIndexOf("/"),
								owner.currentUser.avatarUrl.length()));
		FileDownloader downloader = new FileDownloader();
		downloader.download(owner.currentUser.avatarUrl, targetFile);
		// Set before the existence check, so the in-memory path changes even when no file was
		// written.
		owner.currentUser.avatarPath = targetFile.toString();

		if (targetFile.exists() && targetFile.isFile()) {
			UserInfoStore infoStore = new UserInfoStore(owner.getActivity());
			infoStore.saveUserInfo(owner.currentUser);
			owner.handler.sendEmptyMessage(407);

		}

		
	}
 
}
