/*
 * Background task that fetches the captcha image for the login screen and shows it in the
 * activity's image view. Before it runs, it shows a loading picture and makes the view
 * unclickable, so a tap cannot start a second fetch during a download. After the download it shows
 * the decoded bitmap, or a failure picture with a toast, and then makes the view clickable again.
 */
package cn.renvarel.infoplatform.scnu.schtool.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.JwcScraper;

final class CheckCodeTask extends AsyncTask<Object, Object, Object> {
	final DigitalScnuLogin login;

	CheckCodeTask(DigitalScnuLogin login) {
		super();
		this.login = login;
	}

	protected final Object doInBackground(Object[] objs) {
		// 下载验证码图片字节数组
		JwcScraper scraper = new JwcScraper();
		if (JwcScraper.isSiteReachable()) {
			return JwcScraper.downloadBytes("http://jwc.scnu.edu.cn/CheckCode.aspx");
		}
		// Null is what onPostExecute treats as a failed fetch, the same as an empty byte array.
		return null;
	}

	protected final void onPostExecute(Object obj) {
		byte[] imageBytes = (byte[]) obj;
		super.onPostExecute(imageBytes);
		// 显示验证码图片
		if (imageBytes != null && imageBytes.length > 0) {
			Bitmap codeBitmap = BitmapFactory.decodeByteArray(imageBytes, 0,
					imageBytes.length);
			login.iv_checkcode.setImageBitmap(codeBitmap);
		} else {
			Toast.makeText(login, "获取验证码失败,请重新点击", Toast.LENGTH_SHORT)
					.show();
			login.iv_checkcode.setImageResource(R.drawable.checkcode_fail);
		}
		login.iv_checkcode.setClickable(true);
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		// 显示加载验证码占位图片
		login.iv_checkcode
				.setImageResource(R.drawable.checkcode_uploading);
		login.iv_checkcode.setClickable(false);
	}
}
