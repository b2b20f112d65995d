package cn.renvarel.infoplatform.scnu.common.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import cn.renvarel.infoplatform.scnu.R;

/**
 * 搜索对话框：输入关键字后打开 extra "targetClassName" 指定的结果界面（extra "keyword"），然后关闭。
 * 关键字为空时直接关闭。
 */
public class SearchDialogAty extends Activity implements OnClickListener {

	EditText keywordInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_search_dialog);
		keywordInput = (EditText) findViewById(R.id.et_common_search_keyword);
		findViewById(R.id.btn_common_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String keyword = keywordInput.getText().toString().trim();
		if (!"".equals(keyword)) {
			Intent intent = new Intent();
			intent.setClassName(this, getIntent().getStringExtra("targetClassName"));
			intent.putExtra("keyword", keyword);
			startActivity(intent);
		}
		finish();
	}
}
