package cn.renvarel.infoplatform.scnu.management.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Turns the result codes posted by the password-recovery worker into feedback on the screen. It
 * first closes the loading dialog if it is showing. It then shows a toast for 999 (any failed
 * reply, shown as a network message), 201 (mail sent, which also closes the screen) or 202
 * (unknown account); any other code only closes the dialog.
 */
final class FindPwdHandler extends Handler
{
	final UserFindPwdAty activity;

	FindPwdHandler(UserFindPwdAty activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (activity.loadingDialog.isShowing())
		{
			activity.loadingDialog.dismiss();
		}
		switch (msg.what)
		{
		case 999:
			Toast.makeText(activity, "网络不给力", Toast.LENGTH_SHORT).show();
			break;
		case 201:
			Toast.makeText(activity, "发送邮件成功", Toast.LENGTH_SHORT).show();
			activity.finish();
			break;
		case 202:
			Toast.makeText(activity, "该账号不存在,请重新输入", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
