/*
 * Shows the web page at the Intent's contentURL in a ProgressWebView under a title bar with back
 * and share buttons. Back moves through the web history first and closes the screen only when
 * there is none, unless shareInProgress is set. The static helpers let listener classes set that
 * flag and open the share dialog with the page title and URL.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.widget.ProgressWebView;
import cn.renvarel.infoplatform.scnu.management.activity.ShareHelper;

/**
 * 显示校园公告
 */
public class ShowADBoardDetailActivity extends Activity {

	private ImageButton backButton;
	private ImageButton shareButton;
	private TextView titleView;
	private ProgressWebView webView;
	ShareHelper shareHelper;
	String title;
	String contentUrl;
	/**
	 * Once true, back always closes the activity instead of stepping back in the web view; nothing
	 * in this class resets it.
	 */
	boolean shareInProgress = false;

	static void setShareInProgress(ShowADBoardDetailActivity activity) {
		activity.shareInProgress = true;
	}

	static void shareBoard(ShowADBoardDetailActivity activity) {
		// Passes a fixed prompt, then the title and the URL twice; a null title or URL is passed
		// on as is.
		activity.shareHelper.showShareDialog("与好友分享", activity.title,
				activity.contentUrl, activity.contentUrl, "");
	}

	@Override
	public void onBackPressed() {
		// For example, after following one link, the first back returns to the start page and the
		// second closes the screen.
		if (!shareInProgress && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.interaction_activity_show_ad_board_detail);

		title = getIntent().getStringExtra("title");
		contentUrl = getIntent().getStringExtra("contentURL");

		shareHelper = new ShareHelper(this, getIntent(), this,
				savedInstanceState);
		backButton = (ImageButton) findViewById(R.id.btn_show_ad_board_back);
		backButton.setOnClickListener(new BoardBackClickListener(this));

		shareButton = (ImageButton) findViewById(R.id.btn_show_ad_board_share);
		shareButton.setOnClickListener(new BoardRefreshClickListener(this));

		titleView = (TextView) findViewById(R.id.tv_show_ad_board_title);
		// A missing title leaves the layout's own text in place.
		if (title != null) {
			titleView.setText(title);
		}

		webView = (ProgressWebView) findViewById(R.id.wv_show_ad_board_detail);
		// contentURL is loaded as given; a missing extra passes null.
		webView.loadUrl(contentUrl);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Same pairing as in the search dialog: com.c.a.f.a on pause, com.c.a.f.b on resume.
		com.c.a.f.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.c.a.f.b(this);
	}
}
