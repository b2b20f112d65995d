/*
 * Handles the choice made in the image-source dialog. Item 0 opens the camera and item 1 the
 * gallery picker. Both start through startActivityForResult, so the owner's result callback can
 * tell them apart by request codes 403 and 404.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.renvarel.infoplatform.scnu.schtool.lostandfound.constants.LafConstants;

final class PublishImageSourceListener implements DialogInterface.OnClickListener {
	final LafPublishAty owner;
	
	PublishImageSourceListener(LafPublishAty aty) {
		owner = aty;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			String status = Environment.getExternalStorageState();
			// Without mounted external storage the camera is not started, and only a toast is
			// shown.
			if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡  
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA);
				// The target path is saved in owner.tmpUri before launch because the camera writes
				// to the EXTRA_OUTPUT location, and the result callback needs that path. Names
				// follow yyyyMMdd-HHmmss, so two shots within the same second map to the same
				// file.
				owner.tmpUri = LafConstants.imageTempDir + dateFormat.format(new Date()) + ".jpg";
				Uri imageUri = Uri.fromFile(new File(owner.tmpUri));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);// 指定特定路径  
				owner.startActivityForResult(intent, 403);
			} else {  
				Toast.makeText(owner, "请插入SD卡", Toast.LENGTH_LONG).show();
			} 
			break;
		case 1:
			// 选择图片
			Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			owner.startActivityForResult(pickIntent, 404);
			break;
		}
	}
}
