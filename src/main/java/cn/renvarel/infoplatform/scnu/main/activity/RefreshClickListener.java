/*
 * Handles the refresh button by asking the welcome screen to fetch the key again. Taps made while
 * a fetch is still running start no extra thread.
 */
package cn.renvarel.infoplatform.scnu.main.activity;

import android.view.View;

/**
 * 刷新密钥
 * 
 */
final class RefreshClickListener implements View.OnClickListener {

	final WelcomeAty welcome;

	RefreshClickListener(WelcomeAty we) {
		welcome = we;
	}

	@Override
	public final void onClick(View v) {
		welcome.fetchFirstLoginKey();
	}
}
