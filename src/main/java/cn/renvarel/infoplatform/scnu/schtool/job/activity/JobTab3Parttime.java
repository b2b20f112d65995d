/*
 * Shows the fixed part-time tab layout. onResume and onPause each make two calls on com.c.a.f,
 * passing the literal "SplashScreen" and this activity in opposite order.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.renvarel.infoplatform.scnu.R;

public class JobTab3Parttime extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_tab3_parttime);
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
