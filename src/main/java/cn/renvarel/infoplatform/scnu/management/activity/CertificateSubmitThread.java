/*
 * Background step of certification: it logs in to the teaching-affairs site with the fragment's
 * stuNo, stuPsw and checkCode, and only after a successful login posts the app account and student
 * credentials to the app server. It reports 801 to the fragment's handler on success and 802 on
 * any failure.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.JwcScraper;

final class CertificateSubmitThread extends Thread {
	
	final ManagementFragment owner;

	CertificateSubmitThread(ManagementFragment n1) {
		owner = n1;
	}

	public void run() {

		String certificateState = "";
		JwcScraper scraper = new JwcScraper();
		scraper.studentNo = owner.stuNo;
		scraper.password = owner.stuPsw;
		// login returns a status string; anything other than exactly "SUCCESS", null included,
		// takes the 802 branch.
		certificateState = scraper.login(owner.checkCode);
		if ("SUCCESS".equals(certificateState)) {
			String account = MyApplication.getInstance().getUserInfo()
					.account;
			String[] pairName = { "userNo", "stuNo", "stuPsw" };
			String[] pairValue = { account, owner.stuNo, owner.stuPsw };
			HttpClient HttpClient = new HttpClient();
			String res = HttpClient.postForm(pairName, pairValue,"http://app-server.example/index.php/users_c/setPlanCertificate");
			// Only a body of exactly "RIGHT" counts; calling equals on the constant also tolerates
			// a null result.
			if ("RIGHT".equals(res)) {
				owner.handler.sendEmptyMessage(801);
			} else {
				owner.handler.sendEmptyMessage(802);
			}
		} else {
			owner.handler.sendEmptyMessage(802);
		}
	}
}
