/*
 * Asks for an email for password recovery: pressing commit checks the text against an email
 * pattern, then shows a loading dialog and starts a FindPwdRunnable on a new thread unless an
 * earlier one is still running. The back button finishes. The typed address is kept in the email
 * field, and the handler is a FindPwdHandler given this activity.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;

public class UserFindPwdAty extends Activity implements View.OnClickListener {
	EditText emailEdit;

	Button commitButton;

	ImageButton backButton;

	String email;

	Thread resetThread;

	Dialog loadingDialog;

	Handler handler = new FindPwdHandler(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_findpwd_commit:
				email = emailEdit.getText().toString();

				if (!email.matches("[a-zA-Z0-9._%+\\-]{0,}@(([a-zA-Z0-9]-*){0,}\\.){0,3}[a-zA-Z\\-]{1,}")) {
					Toast.makeText(this, "请输入正确的邮箱账号", Toast.LENGTH_SHORT).show();
				} else {
					if (resetThread == null || !resetThread.isAlive()) {
						loadingDialog.show();
						resetThread = new Thread(new FindPwdRunnable(this));
						resetThread.start();
					}
				}
				break;
			case R.id.findpwd_title_left_button_layout:
				finish();
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userfindpwd);
		emailEdit = (EditText) findViewById(R.id.et_findpwd_email);
		commitButton = (Button) findViewById(R.id.btn_findpwd_commit);
		backButton = (ImageButton) findViewById(R.id.findpwd_title_left_button_layout);

		commitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		loadingDialog = DialogFactory.createLoadingDialog(this);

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
