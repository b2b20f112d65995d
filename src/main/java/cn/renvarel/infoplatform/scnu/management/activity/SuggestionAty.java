/*
 * Runs a suggestion board: a background SuggestionLoadTask fetches the list and showSuggestions
 * binds it to the ListView, while the send button starts a SuggestionSubmitTask behind a loading
 * dialog. Each worker is kept in a Thread field so this class starts at most one load and one send
 * at a time, and clearLoadThread and clearSendThread drop those references. Keyboard visibility is
 * steered by toggling focusability on the input box and list, with onFocusChange showing or hiding
 * the keyboard. The unsent draft is saved to the suggestion preferences in onDestroy and restored
 * in onResume.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;

import java.util.List;

public class SuggestionAty extends Activity implements View.OnClickListener, View.OnFocusChangeListener,
		AdapterView.OnItemClickListener {

	/**
	 * Each is null or the last started worker; a new one starts only when the field is null or the
	 * old thread has finished.
	 */
	Thread loadThread, sendThread;

	EditText inputEdit;

	private ImageButton backButton, rightButton;

	private Button sendButton;

	private InputMethodManager inputMethodManager;

	ListView suggestionListView;

	private RelativeLayout listLayout;

	private final String tag = "Suggestion";

	private final String listUrl = "http://campus.example/index.php/suggest_c/get_suggest";// 获取建议列表的url

	private final String insertUrl = "http://campus.example/index.php/suggest_c/insert_suggest";// 添加建议的url

	private SharedPreferences prefs;

	/**
	 * Stays null until a list is loaded; onResume uses null to decide to load, and onDestroy sets
	 * it back to null.
	 */
	List suggestions = null;

	Dialog loadingDialog;

	Handler handler = new SuggestionHandler(this);

	/**
	 * 启动线程去加载建议列表
	 */
	final void loadSuggestions() {
		// A load still running is left alone, so repeated resumes don't start parallel fetches.
		if (loadThread == null || !loadThread.isAlive()) {
			loadThread = new Thread(new SuggestionLoadTask(this));
			loadThread.start();
		}
	}

	/**
	 * 用建议列表数据填充列表，并滚动到最后一条
	 */
	void showSuggestions() {
		// Builds a new adapter on every call; suggestions must not be null, and each entry must be
		// a map whose time and content values go to the two text views.
		SimpleAdapter adapter = new SimpleAdapter(this, suggestions, R.layout.suggestion_listview_item,
				new String[]{"time", "content"},
				new int[]{R.id.suggestion_listview_item_time, R.id.suggestion_listview_item_content});
		suggestionListView.setAdapter(adapter);
		suggestionListView.setSelection(suggestions.size());
	}

	/**
	 * Setting the field to null lets the next loadSuggestions call start a worker without
	 * consulting isAlive.
	 */
	void clearLoadThread() {
		loadThread = null;
	}

	void clearSendThread() {
		sendThread = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 标题栏左按钮
			case R.id.suggestion_title_left_button_layout:
				finish();
				break;
			// 标题栏右按钮
			case R.id.suggestion_title_right_button_layout:
				// The list gives up focus first so the input box can take it.
				if (suggestionListView.isFocused()) {
					suggestionListView.setFocusable(false);
					suggestionListView.setFocusableInTouchMode(false);
				}
				// Trimmed, so text made only of spaces counts as empty and draws no reminder.
				String inputStr = inputEdit.getText().toString().trim();
				// 如果输入框没有获取焦点，此时键盘也不在，则单击输入框弹出键盘
				if (!inputEdit.isFocused()) {
					inputEdit.setFocusableInTouchMode(true);
					inputEdit.setFocusable(true);
				}
				// 否则尝试隐藏键盘
				else {
					boolean result = inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
					// 如果尝试隐藏失败，说明键盘不在，则弹出
					if (!result) {
						inputMethodManager.showSoftInput(inputEdit, 0);
					}
					// 如果尝试隐藏成功，说明键盘在，又可分两种情况，输入框是否为空，如果不为空，提醒发送，否则不处理
					else {
						if (!TextUtils.isEmpty(inputStr)) {
							Toast.makeText(this, "输入文字后，请点击发送", Toast.LENGTH_SHORT).show();
						}
					}
				}
				break;
			// 建议列表小区域，单击列表小区域将隐藏键盘
			case R.id.suggestion_listview_lo:
				// Making the box unfocusable drops its focus, which lets onFocusChange hide the
				// keyboard.
				inputEdit.setFocusable(false);
				inputEdit.setFocusableInTouchMode(false);
				break;
			// 编辑框被单击
			case R.id.suggestion_et:
				if (suggestionListView.isFocused()) {
					suggestionListView.setFocusable(false);
					suggestionListView.setFocusableInTouchMode(false);
				}
				inputEdit.setFocusableInTouchMode(true);
				inputEdit.setFocusable(true);
				break;
			// 发送按钮被单击
			case R.id.suggestion_send_btn:
				// Trimmed, so whitespace-only input is refused like an empty box.
				String content = inputEdit.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(this, "请输入内容再发送", Toast.LENGTH_SHORT).show();

				} else {
					inputEdit.setFocusable(false);
					inputEdit.setFocusableInTouchMode(false);
					// The loading dialog is shown only when a new send actually starts; a tap
					// while a send is running does nothing further.
					if (sendThread == null || !sendThread.isAlive()) {
						loadingDialog.show();
						sendThread = new Thread(new SuggestionSubmitTask(this));
						sendThread.start();
					}
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suggestion);

		loadingDialog = DialogFactory.createLoadingDialog(this);

		// Holds the draft under the key content; onDestroy writes it and onResume reads it back.
		prefs = getSharedPreferences("suggestion", MODE_PRIVATE);

		// 获取输入键盘工具类
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// 标题栏左按钮
		backButton = (ImageButton) this.findViewById(R.id.suggestion_title_left_button_layout);
		// 标题栏右按钮
		rightButton = (ImageButton) this.findViewById(R.id.suggestion_title_right_button_layout);

		// 给标题的按钮添加监听器和功能
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		// 获取发送按钮并给他加上监听器
		sendButton = (Button) this.findViewById(R.id.suggestion_send_btn);
		inputEdit = (EditText) this.findViewById(R.id.suggestion_et);

		sendButton.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		inputEdit.setOnFocusChangeListener(this);

		listLayout = (RelativeLayout) this.findViewById(R.id.suggestion_listview_lo);

		listLayout.setOnClickListener(this);

		// 获取建议列表listview
		suggestionListView = (ListView) this.findViewById(R.id.suggestion_listview);
		suggestionListView.setOnItemClickListener(this);

		Log.e(tag, "oncreat");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The raw, untrimmed text is saved, and commit writes it before the method returns; an
		// empty box stores an empty string, which onResume then ignores.
		String content = inputEdit.getText().toString();
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("content", content);
		editor.commit();
		suggestions = null;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		Log.e(tag, "focus监听事件：" + hasFocus);
		if (inputMethodManager != null) {
			// 有焦点，弹出键盘
			if (hasFocus) {
				inputMethodManager.showSoftInput(inputEdit, 0);
			}
			// 无焦点，隐藏键盘
			else {
				inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Log.e(tag, "点击了item");
		inputEdit.setFocusable(false);
		inputEdit.setFocusableInTouchMode(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");
		com.c.a.f.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);
		// Loads only when no list is held, which is always the case on the first resume after
		// creation.
		if (suggestions == null) {
			loadSuggestions();
		}
		// The ten zeros are the default returned when no draft was ever stored; a stored draft
		// equal to that marker or blank after trimming counts as no draft, and saved text such as
		// '  hi ' comes back as hi.
		String inputStrDraft = prefs.getString("content", "0000000000").trim();
		if (!inputStrDraft.equals("0000000000") && !TextUtils.isEmpty(inputStrDraft)) {
			inputEdit.setText(inputStrDraft);
		}

	}
}
