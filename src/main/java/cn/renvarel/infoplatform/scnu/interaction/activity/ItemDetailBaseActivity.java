/*
 * Base for the detail screens. It inflates one layout holding a reply list, a text and voice input
 * bar and a loading page, and wires each control to a small listener class in this package.
 * Refresh, load-more, release and recorded-voice handling are left to subclasses. Those listeners
 * and the message handlers read and write its package-private fields, such as voiceMode,
 * bottomVisible, inputEdit and the bars, so those fields are shared state. Every view field stays
 * null until onCreate runs, so no other method may be called before it.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.image.StorageHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.MultifunctionListView;
import cn.renvarel.infoplatform.scnu.interaction.widget.VoiceRecorder;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;
import cn.renvarel.infoplatform.scnu.management.activity.ShareHelper;

import java.io.File;

/**
 * 管理生活和知识点详情的公共类，简单归纳总结那两个页面
 */
public abstract class ItemDetailBaseActivity extends Activity {

	// ================== VARIABLES ==================
	public static boolean sNeedsReload = false;
	private StorageHelper storageHelper;
	ShareHelper shareHelper;
	private InputMethodManager inputMethodManager;
	/**
	 * True while the bar shows the voice recorder instead of the text field; flipped by
	 * AddVoiceClickListener.
	 */
	boolean voiceMode = false;
	/**
	 * Read and cleared or set by AddImageClickListener: true means the next tap opens the image
	 * bar, false means it closes the bar or swaps in from voice.
	 */
	boolean bottomVisible = true;
	/**
	 * Creation time in milliseconds as text, used as the voice file name, so the name differs per
	 * opening unless two open within the same millisecond.
	 */
	String timestamp;
	/**
	 * Set to -1 when the Intent has no position; sent with both count broadcasts.
	 */
	int listPosition; // 记录在列表中的位置
	/**
	 * Taken from the Intent's pageId extra, -1 if absent, and handed to the list along with the
	 * refresh listener.
	 */
	private int pageId;
	/**
	 * Read once in onCreate from the application; may be null, which the account getters check.
	 */
	private ActivityRecord userInfo;

	ImageButton addVoiceButton;
	VoiceRecorder voiceRecorder;
	RelativeLayout voiceBar;
	RelativeLayout imageBar;
	EditText inputEdit;
	private ImageButton backButton;
	private ImageButton shareButton;
	private ImageButton addImageButton;
	Button releaseButton;
	MultifunctionListView dialogueList;
	private RelativeLayout loadingPage;
	private ImageView loadingImage;
	private TextView loadingTips;
	/**
	 * From the Intent's from extra; only a non-null value other than life hides the add-voice
	 * button.
	 */
	private String fromSource;
	/**
	 * Holds whatever setShareTexts stored; after that call it is never empty, since an empty title
	 * is replaced.
	 */
	String shareTitle; // 分享的标题
	String shareUrl; // 分享的网址

	// ================== PUBLIC METHODS ==================
	/**
	 * 显示输入法
	 */
	public final void showInputMethod() {
		// Call only after onCreate, which sets inputMethodManager and inputEdit.
		inputMethodManager.showSoftInput(inputEdit, 0);
	}

	/**
	 * 隐藏正在显示的加载图片
	 */
	private void hideLoadingImage() {
		loadingImage.setVisibility(View.GONE);
	}

	/**
	 * 隐藏正在显示的加载文字提示
	 */
	private void hideLoadingTips() {
		loadingTips.setVisibility(View.GONE);
	}

	/**
	 * 设置列表的Adapter
	 * 
	 * @param adapter
	 */
	public final void setListAdapter(BaseAdapter adapter) {
		dialogueList.setAdapter(adapter);
	}

	/**
	 * 设置输入框的HintText
	 * 
	 * @param hintText
	 */
	public final void setInputHint(String hintText) {
		inputEdit.setHint(hintText);
	}

	/**
	 * 设置分享时使用的文字，以及网址
	 * 
	 * @param title
	 * @param url
	 */
	public final void setShareTexts(String title, String url) {
		// A null or empty title is replaced by a fixed app title; the url is stored as given, even
		// when null.
		if (TextUtils.isEmpty(title)) {
			title = "华师校园通";
		}
		shareTitle = title;
		shareUrl = url;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 按下时取消输入框焦点并隐藏输入法
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// After clearFocus, getCurrentFocus can return null, and hideInputMethod then falls
			// back to inputEdit. Any press therefore ends typing, and the event is still passed on
			// so the press reaches its view.
			unfocusInput();
			hideInputMethod(getCurrentFocus());
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 加载列表中的Reply刷新时调用
	 */
	public abstract void onRefreshRequested();

	/**
	 * 加载列表中Reply的下一页时调用
	 */
	public abstract void onLoadMoreRequested();

	/**
	 * 收起列表的刷新头部
	 */
	public final void reloadList() {
		dialogueList.hideHeader();
	}

	/**
	 * 当列表加载完成时调用
	 */
	public final void showList() {
		// Counterpart of showLoading: both hide the loading image and tips, and they differ only
		// in which of the list and loading page is visible.
		dialogueList.setVisibility(View.VISIBLE);
		hideLoadingImage();
		hideLoadingTips();
		loadingPage.setVisibility(View.GONE);
	}

	/**
	 * 当列表加载不完成时调用
	 */
	public final void showLoading() {
		dialogueList.setVisibility(View.GONE);
		hideLoadingImage();
		hideLoadingTips();
		loadingPage.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载列表中Reply的下一页完成时调用
	 */
	public final void finishRefresh() {
		dialogueList.removeFooter();
	}

	/**
	 * 点击发表时执行这个方法，由子类实现
	 */
	public abstract void onReleaseRequested();

	/**
	 * A null view falls back to inputEdit, so the handlers can pass null. HIDE_NOT_ALWAYS leaves a
	 * keyboard the user opened explicitly on screen.
	 */
	public void hideInputMethod(View view) {
		if (view == null) {
			view = inputEdit;
		}
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 获取输入框中的文字
	 * 
	 * @return 返回输入框的文字
	 */
	public final String getInputText() {
		// Trimmed, so input of only spaces gives an empty string.
		return inputEdit.getText().toString().trim();
	}

	/**
	 * 清空输入框的内容
	 */
	public final void clearInput() {
		inputEdit.setText(null);
	}

	/**
	 * 让输入框获取焦点
	 */
	public final void focusInput() {
		inputEdit.requestFocus();
	}

	/**
	 * 取消输入框的选中状态
	 */
	public final void unfocusInput() {
		inputEdit.clearFocus();
	}

	/**
	 * Gives handlers and listeners this activity as a Context, for example for network checks.
	 */
	public final Context getActivityContext() {
		return this;
	}

	public final String getAccountName() {
		// Falls back to "" when no user is signed in. The account name is the
		// record's account.
		return userInfo != null ? userInfo.account:"";
	}

	/**
	 * Returns the user record's nickname, or an empty string when no record was loaded.
	 */
	public final String getAccountId() {
		return userInfo != null ? userInfo.nickname:"";
	}

	/**
	 * 录音完成后调用
	 * @param voiceFilePath 录音文件路径
	 * @param voiceDuration 录音时长
	 */
	public abstract void onVoiceRecorded(String voiceFilePath,
			String voiceDuration);

	// ================== LIFECYCLE ==================
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android rejects window feature requests after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.interaction_activity_item_detail);

		// StorageHelper supplies the voice directory used further down; ShareHelper is given the
		// Intent and the saved state.
		storageHelper = new StorageHelper(this);
		shareHelper = new ShareHelper(this, getIntent(), this,
				savedInstanceState);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Missing extras give -1 for position and pageId, and null for from.
		listPosition = getIntent().getIntExtra("position", -1);
		pageId = getIntent().getIntExtra("pageId", -1);
		timestamp = String.valueOf(System.currentTimeMillis());
		fromSource = getIntent().getStringExtra("from");
		// The read-count broadcast is posted 500 ms later on a Handler bound to this thread's
		// looper.
		new Handler().postDelayed(new ReadCountRunnable(this), 500);
		userInfo = MyApplication.getInstance().getUserInfo();

		backButton = (ImageButton) findViewById(R.id.btn_item_detail_back);
		backButton.setOnClickListener(new BackClickListener(this));

		shareButton = (ImageButton) findViewById(R.id.btn_item_detail_share);
		shareButton.setOnClickListener(new ShareClickListener(this));

		addVoiceButton = (ImageButton) findViewById(R.id.btn_item_detail_add_voice);
		addVoiceButton.setOnClickListener(new AddVoiceClickListener(this));

		addImageButton = (ImageButton) findViewById(R.id.btn_item_detail_add_image);
		addImageButton.setOnClickListener(new AddImageClickListener(this));

		releaseButton = (Button) findViewById(R.id.btn_item_detail_release);
		releaseButton.setOnClickListener(new ReleaseClickListener(this));

		dialogueList = (MultifunctionListView) findViewById(R.id.lv_item_detail_dialogue_list);
		// The listener calls onRefreshRequested, and load-more below calls onLoadMoreRequested.
		dialogueList.setRefreshListener(new RefreshListener(this), pageId);
		dialogueList.setOnPullUp2RefreshListener(new LoadMoreListener(this));

		inputEdit = (EditText) findViewById(R.id.et_item_detail_input_reply);
		inputEdit.setOnClickListener(new ReplyInputClickListener(this));

		voiceBar = (RelativeLayout) findViewById(R.id.rl_item_detail_bottom_add_voice);
		imageBar = (RelativeLayout) findViewById(R.id.rl_item_detail_bottom_add_image);

		voiceRecorder = ((VoiceRecorder) findViewById(R.id.vr_item_detail_send_voice));
		// A finished recording reaches the subclass's onVoiceRecorded through
		// RecordFinishedListener.
		voiceRecorder.setOnRecordFinishedListenter(new RecordFinishedListener(this));
		// The directory string is joined straight to the timestamp with no separator added, e.g.
		// directory D with timestamp 123456 gives D123456.amr.
		voiceRecorder.setVoiceFilePath(new File(storageHelper.getVoiceDirectory() + timestamp + ".amr")
				.getAbsolutePath());

		loadingPage = (RelativeLayout) findViewById(R.id.rl_item_detail_loading_page);
		loadingImage = (ImageView) findViewById(R.id.iv_item_detail_loading_page_image);
		loadingTips = (TextView) findViewById(R.id.tv_item_detail_loading_page_tips);
		// A missing from or the value life keeps the voice button.
		if (fromSource != null && !fromSource.equals("life")) {
			if (addVoiceButton.getVisibility() == View.VISIBLE) {
				addVoiceButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 发广播更新阅读数
	 */
	public final void sendReadCountBroadcast() {
		// Receivers find the list row by "position", which may be -1, and "list" names the list
		// (its "from") the topic was opened from.
		Intent intent = new Intent("com.example.action.ACTION_UPDATE_READ_COUNT");
		intent.putExtra("position", listPosition);
		intent.putExtra("list", getIntent().getStringExtra("list"));
		sendBroadcast(intent);
	}

	/**
	 * 发广播更新回复数
	 */
	public final void sendReplyCountBroadcast() {
		// Uses the same extras as the read-count broadcast under a different action; the handlers
		// send it after a reply is posted.
		Intent intent = new Intent("com.example.action.ACTION_UPDATE_REPLY_COUNT");
		intent.putExtra("position", listPosition);
		intent.putExtra("list", getIntent().getStringExtra("list"));
		sendBroadcast(intent);
	}
}
