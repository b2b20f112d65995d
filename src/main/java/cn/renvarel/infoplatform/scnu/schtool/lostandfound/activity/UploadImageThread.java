/*
 * Uploads one image slot of a published topic on a worker thread. It derives a thumbnail path from
 * the image name and downloads the image there unless the file exists. If the slot is not yet
 * flagged, it posts the file with the serial and a one-digit image number. An "OK" reply flags the
 * slot and sends 407 so PublishHandler can check whether all slots are done. A failed download or
 * upload sends 402.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.util.Log;

import java.io.File;

import cn.renvarel.infoplatform.scnu.common.net.FileDownloader;
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.schtool.lostandfound.constants.LafConstants;

// 图片上传到服务器
final class UploadImageThread extends Thread {
	private final int index;
	private final String lafSn;
	final LafPublishAty owner;
	
	UploadImageThread(LafPublishAty aty, int _index, String _lafSn) {
		owner = aty;
		index = _index;
		lafSn = _lafSn;
	}
	
	@Override
	public final void run() {
		// The thumbnail name is the part between the last '/' and the last '.': ".../a/photo.png"
		// becomes "photo_thumb.jpg" in the send temp directory.
		String imageUrl = (String) owner.imagePathList.get(index);
		
		// 本地缩略图保存位置
		String localThumb = LafConstants.imageSendTempDir + imageUrl.substring(
				imageUrl.lastIndexOf("/") + 1, imageUrl.lastIndexOf(".")) + "_thumb.jpg";
		
		FileDownloader imageLoader = new FileDownloader();
		File thumbFile = new File(localThumb);
		// An existing thumb file is reused; if the download fails, the thread reports
		// the failure to the owner and ends.
		if (!thumbFile.exists()) {
			boolean success = imageLoader.download(imageUrl, localThumb);
			if (!success) {
				owner.handler.sendEmptyMessage(402);
				return;
			}
		}
		// A slot already set to true is skipped, so a rerun after 402 uploads only the slots that
		// have not succeeded.
		if (owner.slotFlags[index] == false) {
			// 上传缩略图
			String flag = new StringBuilder().append(index+1).toString();
			// imgNO is the last digit of index+1: index 0 sends "1", index 2 sends "3", and index
			// 9 would send "0".
			String imgno = new StringBuilder().append(flag.charAt(flag.length()-1)).toString();
			HttpClient httpClient = new HttpClient();
			String response = httpClient.postFile(new String[] {"lafSN", "imgNO"}, 
													new String[] {lafSn, imgno}, 
													localThumb, 
													"http://campus-info.example/index.php/lostandfound_c/insertImage");
			Log.i("laf", LafPublishAty.logTag + "lafsn--" + lafSn + "|" + "imgno--" + imgno);
			if (response != null && "OK".equals(response)) {
				owner.slotFlags[index] = true;
				owner.handler.sendEmptyMessage(407);
			} else {
				owner.handler.sendEmptyMessage(402);
			}
		}
	}
}
