package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.adapter.ChatAdapter;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;
import cn.renvarel.infoplatform.scnu.interaction.widget.MultifunctionListView;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;

import java.util.ArrayList;

public class ChattingActivity extends Activity {
	/**
	 * the id of the user being chatted with
	 */
	String targetUserId;
	/**
	 * the back button of the title bar
	 */
	private ImageButton backButton;
	/**
	 * the send button
	 */
	private Button sendButton;
	/**
	 * the title of the title bar
	 */
	private TextView titleView;
	/**
	 * the current user
	 */
	ActivityRecord currentUser;
	/**
	 * the array list that stores all the chat messages
	 */
	private ArrayList messages;
	/**
	 * the adapter for the message list
	 */
	ChatAdapter messageAdapter;
	/**
	 * the list view that shows all the chat messages
	 */
	MultifunctionListView messageList;
	/**
	 * the input box for the reply
	 */
	EditText inputEdit;
	/**
	 * the loading page view
	 */
	RelativeLayout loadingLayout;
	/**
	 * the loading page loading image
	 */
	ImageView loadingImage;
	/**
	 * the loading page tips
	 */
	TextView loadingTips;
	static boolean refreshAttention = false;
	/**
	 * receive new message
	 */
	private ChattingPushReceiver messageReceiver;
	/**
	 * toast helper
	 */
	ToastHelper toast;
	/**
	 * loading dialog
	 */
	LoadingDialog loadingDialog;
	/**
	 * input method manager
	 */
	private InputMethodManager inputMethodManager;
	/**
	 * the thread for load chat history from server
	 */
	private ChatHistoryLoadThread loadThread;
	/**
	 * the name of the user being chatted with
	 */
	private String targetUserName;
	/**
	 * the header of the user being chatted with
	 */
	private String targetHeader;
	/**
	 * the keyword passed in the intent
	 */
	private String keyword;
	/**
	 * the message id passed to the history loading thread
	 */
	String lastMsgId = "";
	/**
	 * the handler to process async messages
	 */
	Handler handler = new Handler(new ChattingHandlerCallback(this));
	/**
	 * the send message thread
	 */
	ChatMessageSendThread sendThread;

	/**
	 * Loads quietly (no dialog) with the given load type, using lastMsgId as the paging point.
	 */
	static void access$3400(ChattingActivity activity, String loadType) {
		activity.loadMessages(false, loadType);
	}
	
	/**
	 * this method loads chat history from server
	 * @param isFromUserAction whether to show the loading dialog
	 * @param loadType the type of loading passed to the thread
	 */
	final void loadMessages(boolean isFromUserAction, String loadType) {
		// check if the thread has been started
		if (loadThread == null || !loadThread.isAlive()) {
			// create a new thread for loading messages from server
			loadThread = new ChatHistoryLoadThread(this,
					currentUser.account, targetUserId, keyword,
					lastMsgId, loadType, handler);
			loadThread.start();
			// show loading dialog when the activity is not being closed
			if (isFromUserAction && !isFinishing() && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
	}

	/**
	 * shows the message list and hides the loading page
	 */
	static void access$4100(ChattingActivity activity) {
		activity.messageList.setVisibility(View.VISIBLE);
		activity.hideLoadingImage();
		activity.hideLoadingTips();
		activity.loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * Clears the static flag shared across ChattingActivity instances.
	 */
	static void access$4400() {
		refreshAttention = false;
	}
	
	/**
	 * this method resets the loading page
	 */
	final void resetLoadingState() {
		hideMessageList();
		hideLoadingImage();
		hideLoadingTips();
		showLoadingPage();
	}

	/**
	 * scrolls the message list to its end
	 */
	static void access$4500(ChattingActivity activity) {
		// Selecting the position equal to the item count scrolls to the last message.
		activity.messageList.setSelection(activity.messageList.getCount());
	}
	
	/**
	 * this method hides the list view
	 */
	final void hideMessageList() {
		messageList.setVisibility(View.GONE);
	}

	/**
	 * shows the loading page with its image and tips
	 */
	static void access$4600(ChattingActivity activity) {
		activity.hideMessageList();
		activity.loadingImage.setVisibility(View.VISIBLE);
		activity.loadingTips.setVisibility(View.VISIBLE);
		activity.showLoadingPage();
	}
	
	/**
	 * this method shows the loading page
	 */
	final void showLoadingPage() {
		loadingLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * this method hides the loading image
	 */
	final void hideLoadingImage() {
		loadingImage.setVisibility(View.GONE);
	}

	/**
	 * resets the loading page and loads the messages again
	 */
	static void access$4800(ChattingActivity activity) {
		activity.resetLoadingState();
		activity.loadMessages(true, "2");
	}

	/**
	 * this method hides the loading tips
	 */
	final void hideLoadingTips() {
		loadingTips.setVisibility(View.GONE);
	}

	/**
	 * sends the text of the input box, or tells the user it is empty
	 */
	static void access$5100(ChattingActivity activity) {
		String text = activity.inputEdit.getText().toString().trim();
		// The text is trimmed first, so input of only spaces counts as empty and shows the toast.
		if (text != null && !text.equals("")) {
			// A send made while an earlier send is still running is ignored, so a double tap posts
			// one message; the input is not cleared here.
			if (activity.sendThread == null || !activity.sendThread.isAlive()) {
				// The current time in milliseconds is sent as the message timestamp.
				activity.sendThread = new ChatMessageSendThread(activity, activity.currentUser.account,
						activity.targetUserId, String.valueOf(System.currentTimeMillis()), text,
						activity.handler);
				activity.sendThread.start();
			}
		} else {
			activity.toast.showShortToast("\u96be\u9053\u6ca1\u4ec0\u4e48\u8bdd\u60f3\u5bf9\u6211\u8bf4\u4e86\u5417\uff1f");
		}
	}

	/**
	 * this method clears the focus of the input edit
	 */
	public final void clearInputFocus() {
		inputEdit.clearFocus();
	}
	
	/**
	 * this method sets the text of the loading tips
	 */
	public final void setTipsText(String tipsText) {
		loadingTips.setText(tipsText);
	}
	
	/**
	 * this method clears the input text
	 */
	public final void clearInput() {
		inputEdit.setText(null);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#dispatchTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch-down clears the input focus and hides the keyboard, so tapping outside the
		// input box dismisses it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			inputEdit.clearFocus();
			hideInputMethod(this.getCurrentFocus());
		}
		return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * this method hides the input method window
	 */
	public void hideInputMethod(View v) {
		// With no focused view, the input box's window token is used, because hiding the keyboard
		// needs some token from this window.
		if (v == null) {
			v = inputEdit;
		}
		inputMethodManager.hideSoftInputFromWindow(
				v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.interaction_activity_chatting);
		
		toast = new ToastHelper(this);
		loadingDialog = new LoadingDialog(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// instantiate and register broadcast receiver to receive chat message
		messageReceiver = new ChattingPushReceiver(this, (byte) 0);
		IntentFilter intentFilter2 = new IntentFilter("com.baidu.android.pushservice.action.MESSAGE");
		registerReceiver(messageReceiver, intentFilter2);

		// initialize environment info
		targetUserId = getIntent().getStringExtra("userId");
		targetUserName = getIntent().getStringExtra("userName");
		targetHeader = getIntent().getStringExtra("toUserHeader");
		// keyword may be absent from the intent and is passed to the history thread as null.
		keyword = getIntent().getStringExtra("keyword");
		currentUser = MyApplication.getInstance().getUserInfo();
		messages = new ArrayList();
		
		// The load starts before the list and adapter exist. The result comes back through the
		// handler after onCreate, when they are ready.
		loadMessages(true, "1");
		
		// locate back button in title bar's root view
		backButton = (ImageButton) findViewById(R.id.btn_chatting_back);
		backButton.setOnClickListener(new ChattingBackClickListener(this));
		
		// locate send button
		sendButton = (Button) findViewById(R.id.btn_chatting_send);
		sendButton.setOnClickListener(new ChattingOptionClickListener(this));
		
		// locate title bar title in title bar's root view
		titleView = (TextView) findViewById(R.id.tv_chatting_title);
		// The title keeps its layout text when no userName extra was passed.
		if (this.targetUserName != null) {
			titleView.setText(this.targetUserName);
		}

		// locate the multi functional list
		messageList = (MultifunctionListView) findViewById(R.id.lv_chatting_chat_msg_list);
		messageAdapter = new ChatAdapter(this, messages, currentUser.account,
				currentUser.avatarUrl, targetHeader);
		messageList.setAdapter(messageAdapter);
		
		// locate the input edit
		inputEdit = (EditText) findViewById(R.id.et_chatting_input_reply);
		inputEdit.setHint("有什么话要说…");

		// initialize and reset the loading page
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_chatting_loading_page);
		loadingImage = (ImageView) findViewById(R.id.iv_chatting_loading_page_image);
		loadingTips = (TextView) findViewById(R.id.tv_chatting_loading_page_tips);
		resetLoadingState();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		com.c.a.f.a(this);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		com.c.a.f.b(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Tells AttentionListActivity to reload in its onResume, so unread marks and order reflect
		// this chat.
		AttentionListActivity.refreshNeeded = true;
		// unregister broadcast receiver
		unregisterReceiver(messageReceiver);
	}
	
}
