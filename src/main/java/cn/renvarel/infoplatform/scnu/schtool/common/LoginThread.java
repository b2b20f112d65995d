/*
 * Background login worker: it copies the activity's credentials into JwcScraper's static fields,
 * logs in with the captcha, and maps the returned string to a handler code. Only SUCCESS sets
 * JwcScraper.loggedIn, which SchtoolFragment checks, and any unrecognised result becomes 999.
 */
package cn.renvarel.infoplatform.scnu.schtool.common;

import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.JwcScraper;

final class LoginThread extends Thread {
	final DigitalScnuLogin login;

	LoginThread(DigitalScnuLogin login) {
		super();
		this.login = login;
	}

	public final void run() {
		// 初始化JwcScraper
		JwcScraper scraper = new JwcScraper();
		JwcScraper.studentNo = login.username;
		JwcScraper.password = login.password;
		// 登陆教务系统
		if (login.checkCode != null) {
			String result = JwcScraper.login(login.checkCode);
			if ("NOTEVALUATE".equals(result)) {
				// 未评教但能登陆教务系统
				login.handler.sendEmptyMessage(204);
			} else if ("SUCCESS".equals(result)) {
				// 登陆成功
				JwcScraper.loggedIn = true;
				login.handler.sendEmptyMessage(201);
			} else if ("WRONG".equals(result)) {
				// 用户名或密码错误
				login.handler.sendEmptyMessage(202);
			} else if ("CODEERROR".equals(result)) {
				// 验证码输入错误
				login.handler.sendEmptyMessage(203);
			} else {
				login.handler.sendEmptyMessage(999);
			}
		}
	}
}
