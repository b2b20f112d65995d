/*
 * Shows the recruitment page in a WebView and offers a share dialog: the activity is its own click
 * listener, sending the back button to finish and the share button to ShareHelper, which is built
 * from this activity, its intent and the saved state.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import cn.renvarel.infoplatform.scnu.R;

public class JoinUsAty extends Activity implements View.OnClickListener {

	ImageButton backButton;

	ImageButton shareButton;

	WebView webView;

	private ShareHelper shareHelper;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.join_us_title_left_button_layout:
				finish();
				break;
			// The address passed twice here is the same one onCreate loads into the WebView, so a
			// new page address has to be changed in all three places.
			case R.id.btn_join_us_content_share:
				shareHelper.showShareDialog("与好友分享 华师校园通\n", "加入我们", "http://campus.example/download/recruitment.html",
						"http://campus.example/download/recruitment.html", "加入我们");
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.join_us);

		backButton = (ImageButton) findViewById(R.id.join_us_title_left_button_layout);
		shareButton = (ImageButton) findViewById(R.id.btn_join_us_content_share);

		webView = (WebView) findViewById(R.id.wb_join_us);
		webView.loadUrl("http://campus.example/download/recruitment.html");

		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);

		// Built after the listeners are set; that is enough because clicks are only delivered
		// after onCreate returns, by which time shareHelper is assigned.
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
