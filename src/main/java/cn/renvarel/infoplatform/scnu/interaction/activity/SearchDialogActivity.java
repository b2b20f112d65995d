/*
 * Hosts the search dialog: it reads the from extra and wires the keyword field, search button and
 * blank area to listener classes that receive this activity. Those listeners can reach
 * keywordInput, searchButton and fromSource, which are package-private.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.renvarel.infoplatform.scnu.R;

/**
 * 搜索对话框
 * 
 */
public class SearchDialogActivity extends Activity {

	EditText keywordInput;
	Button searchButton;
	private LinearLayout blankLayout;
	String fromSource;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interaction_activity_search_dialog);

		// Null when the starter sent no from extra.
		fromSource = getIntent().getStringExtra("from");

		keywordInput = (EditText) findViewById(R.id.et_search_dialog_keyword_input);
		keywordInput.addTextChangedListener(new KeywordTextWatcher(this));

		searchButton = (Button) findViewById(R.id.btn_search_dialog_action);
		searchButton.setOnClickListener(new SearchButtonListener(this));

		blankLayout = (LinearLayout) findViewById(R.id.ll_search_dialog_blank_layout);
		// Taps on the blank layout go to SearchCancelListener.
		blankLayout.setOnClickListener(new SearchCancelListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Passes this activity to com.c.a.f.a on pause and to com.c.a.f.b on resume, each after
		// the super call.
		com.c.a.f.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.c.a.f.b(this);
	}

}
