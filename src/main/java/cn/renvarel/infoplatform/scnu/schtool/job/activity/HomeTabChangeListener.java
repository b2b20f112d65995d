/*
 * On every tab switch in JobHome, calls the static JobHome.updateTabColors; the tab id itself is
 * not used.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.widget.TabHost;

final class HomeTabChangeListener implements TabHost.OnTabChangeListener {
	final JobHome home;

	HomeTabChangeListener(JobHome jobHome) {
		this.home = jobHome;
	}

	public final void onTabChanged(String tabId) {
		JobHome.updateTabColors();
	}
}
