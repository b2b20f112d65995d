/*
 * Shows a notification's title and content on a screen whose layout and two text views are looked
 * up by resource name at runtime, then filled from the launching intent's extras.
 */
package cn.renvarel.infoplatform.scnu.baidu;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

public class BaiduCustomActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Resources resource = this.getResources();
		String pkgName = this.getPackageName();
		
		//设置默认的通知和消息模板。
		int notify_layout = resource.getIdentifier(
				"bcustom_activity", "layout", pkgName);
		setContentView(notify_layout);
				
		// 获取点击事件的内容， title， content。
		// 你将这些东西显示在你的activity中。 
		int notify_title_id = resource.getIdentifier("baidu_notify_title","id", pkgName);
		TextView notify_title = (TextView) this.findViewById(notify_title_id);
		
		int notify_content_id = resource.getIdentifier("baidu_notify_content", "id", pkgName);
	    TextView notify_content = (TextView) this.findViewById(notify_content_id);
				
		// An extra that is absent from the intent comes back as null.
		Intent intent = this.getIntent();
		String title = intent.getStringExtra("notification_title");
		String content = intent.getStringExtra("notification_content");
		notify_title.setText(title);
		notify_content.setText(content);					
	}

}
