package cn.renvarel.infoplatform.scnu.management.activity;

import cn.renvarel.infoplatform.scnu.common.net.HttpClient;

/**
 * Posts the activity's email value under the field name "userNo" to the forgot-password endpoint.
 * It then maps the text reply to a code on the activity's handler: "RIGHT" gives 201 and "NOEXIST"
 * gives 202, and any other reply gives 999.
 */
final class FindPwdRunnable implements Runnable
{
	final UserFindPwdAty activity;

	FindPwdRunnable(UserFindPwdAty activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		String name[] =
		{ "userNo" };// 发送到服务器的项目名称
		String value[] =
		{ activity.email };// 发送项目的值
		HttpClient sendCL = new HttpClient();
		String str = sendCL.post(name, value, "http://campus-app.example/index.php/users_c/userForgotPsw");
		// The literal sits on the left of equals, so a null reply from post does not throw here
		// and ends in the 999 branch.
		if ("RIGHT".equals(str))
		{
			activity.handler.sendEmptyMessage(201);
		}
		else if ("NOEXIST".equals(str))
		{
			activity.handler.sendEmptyMessage(202);
		}
		else
		{
			activity.handler.sendEmptyMessage(999);
		}
	}
}
