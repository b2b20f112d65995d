/*
 * Opens the share dialog with the activity's current shareTitle and shareUrl, plus a fixed
 * download page given twice; the title is passed again as the last argument.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * 分享单击监听器
 * 
 */
final class ShareClickListener implements View.OnClickListener {

	final ItemDetailBaseActivity activity;

	ShareClickListener(ItemDetailBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// shareTitle and shareUrl stay null until the subclass calls setShareTexts.
		activity.shareHelper.showShareDialog(activity.shareTitle,
				activity.shareUrl,
				"http://campus-app.example/download/app_download.html",
				"http://campus-app.example/download/app_download.html",
				activity.shareTitle);
	}
}
