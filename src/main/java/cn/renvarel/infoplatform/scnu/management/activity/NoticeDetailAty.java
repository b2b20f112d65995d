/*
 * Shows one notice: onCreate reads the notice address and title from the launching intent and
 * loads the address into a WebView. The share button passes that same title and address to
 * ShareHelper's dialog, and the back button finishes.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import cn.renvarel.infoplatform.scnu.R;

public class NoticeDetailAty extends Activity implements View.OnClickListener { // 通知详情页

	ImageButton backButton;

	WebView contentWebView;
	
	ImageButton shareButton;
	
	private ShareHelper shareHelper;

	private String noticeUrl = "";
	
	private String noticeTitle = "";

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.notice_title_left_button_layout:
				finish();
				break;
			case R.id.btn_notice_content_share:
				shareHelper.showShareDialog("与好友分享 华师校园通公告\n", noticeTitle, noticeUrl, noticeUrl, noticeTitle);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_detail);

		contentWebView = (WebView) findViewById(R.id.wb_notice_detail);
		backButton = (ImageButton) findViewById(R.id.notice_title_left_button_layout);
		shareButton = (ImageButton) findViewById(R.id.btn_notice_content_share);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// Both extras are trimmed straight away, so the launching intent has to carry url and
		// notice_title.
		noticeUrl = getIntent().getStringExtra("url").trim();
		noticeTitle = getIntent().getStringExtra("notice_title").trim();
		
		// Only addresses starting with http, which covers https too, are loaded; anything else
		// leaves the WebView blank but still lets the notice be shared.
		if (noticeUrl != null && noticeUrl.startsWith("http")) {
			contentWebView.loadUrl(noticeUrl);
		}

		shareHelper = new ShareHelper(this, getIntent(), this, savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");
		com.c.a.f.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);
	}
}
