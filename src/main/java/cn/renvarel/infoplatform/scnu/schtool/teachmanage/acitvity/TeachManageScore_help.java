/*
 * Shows a help page without a title bar; its back button is handled by HelpBackListener.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import cn.renvarel.infoplatform.scnu.R;

public class TeachManageScore_help extends Activity {
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.teachmanage_score_help);
		backButton = (ImageButton) findViewById(R.id.teachmanage_score_help_title_left_button_layout);
		backButton.setOnClickListener(new HelpBackListener(this));
	}
}
