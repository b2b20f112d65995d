/*
 * Shows the about screen: onCreate loads the about layout, writes the installed version name into
 * a text view through getVersionName, and hands the back button to a BackClickListener built with
 * this activity.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

public class AboutAty extends Activity {

	ImageButton backButton;

	TextView versionText;

	/**
	 * Looks up this app's own PackageInfo with no extra flags; if the lookup throws, info stays
	 * null and the method returns an empty string instead of a version name.
	 */
	private String getVersionName() {
		PackageManager manager = getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(getPackageName(), 0);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info == null ? "" : info.versionName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		backButton = (ImageButton) findViewById(R.id.about_title_left_button_layout);

		versionText = (TextView) findViewById(R.id.about_app_versioncode);

		// With versionName 1.2 the label reads Android版本: V1.2; a failed lookup leaves only the V
		// prefix.
		versionText.setText("Android版本: V" + getVersionName());

		backButton.setOnClickListener(new BackClickListener(this));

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
