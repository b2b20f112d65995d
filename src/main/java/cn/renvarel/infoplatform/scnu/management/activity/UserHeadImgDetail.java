/*
 * Shows the user's head image full screen in a GestureImageView, taking a file path from the
 * headImgUri intent extra.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.customiv.GestureImageView;

import java.io.File;

public class UserHeadImgDetail extends Activity {

	GestureImageView headImage;

	String headImgUri = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_head_detail);
		headImage = (GestureImageView) findViewById(R.id.iv_userinfo_detail_image);

		// 显示
		headImgUri = getIntent().getStringExtra("headImgUri");
		// An empty extra shows the bundled user_head drawable; any other value is read as a local
		// file path, not as a URI string.
		if ("".equals(headImgUri)) {
			headImage.setImageResource(R.drawable.user_head);
		} else {
			headImage.setImageURI(Uri.fromFile(new File(headImgUri)));
		}

	}
}
