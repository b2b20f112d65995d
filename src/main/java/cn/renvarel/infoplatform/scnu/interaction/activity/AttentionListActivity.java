package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.adapter.AttentionAdapter;
import cn.renvarel.infoplatform.scnu.interaction.model.AttentionUser;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;
import cn.renvarel.infoplatform.scnu.interaction.widget.MultifunctionListView;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;

import java.util.ArrayList;

public class AttentionListActivity extends Activity {
	/**
	 * whether we need to load data for the list
	 */
	public static boolean refreshNeeded = false;
	/**
	 * the index of the page to load
	 */
	int pageIndex;
	int loadCount;
	/**
	 * the current user
	 */
	private ActivityRecord currentUser;
	/**
	 * the list for storing users that will be fed to the adapter
	 */
	ArrayList items;
	/**
	 * the adapter for the list view
	 */
	AttentionAdapter adapter;
	/**
	 * the list view
	 */
	MultifunctionListView listView;
	/**
	 * the back button of the title bar
	 */
	private ImageButton backButton;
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
	/**
	 * used to receive push messages
	 */
	private AttentionPushReceiver pushReceiver;
	/**
	 * used to receive attention changed action
	 */
	private AttentionRefreshReceiver attentionReceiver;
	/**
	 * toast helper
	 */
	ToastHelper toast;
	/**
	 * loading dialog
	 */
	LoadingDialog loadingDialog;
	/**
	 * the thread for loading the attention list
	 */
	private AttentionListLoadThread loadThread;
	/**
	 * the handler to process async messages
	 */
	private Handler handler = new Handler(new AttentionListHandler(this));
	
	/**
	 * this method resets the loading page
	 */
	final void resetLoadingState() {
		hideListView();
		hideLoadingImage();
		hideLoadingTips();
		showLoadingPage();
	}

	/**
	 * this method starts a thread to load the current page of the attention list
	 */
	private void loadAttentionList(boolean isFromUserAction) {
		// check if the thread has been started
		if (loadThread == null || !loadThread.isAlive()) {
			// create a new thread for loading data from server
			loadThread = new AttentionListLoadThread(this, currentUser.account,
					String.valueOf(pageIndex), handler);
			loadThread.start();
			// show loading dialog when the activity is not being closed
			if (isFromUserAction && !isFinishing() && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
	}
	
	/**
	 * this method hides the list view
	 */
	final void hideListView() {
		listView.setVisibility(View.GONE);
	}
	
	/**
	 * this method shows the loading page
	 */
	final void showLoadingPage() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * shows the list view and hides the loading page
	 */
	static void onLoadCountChanged(AttentionListActivity activity) {
		activity.listView.setVisibility(View.VISIBLE);
		activity.hideLoadingImage();
		activity.hideLoadingTips();
		activity.loadingLayout.setVisibility(View.GONE);
	}

	/**
	 * opens the chat with the clicked user, unless the attention is not public
	 */
	static void access$4200(AttentionListActivity activity, int position) {
		activity.adapter.clearNewMsgRemind(position);
		// An attention type of "3" blocks chatting: only a toast is shown and no chat screen
		// opens.
		if (((AttentionUser) activity.items.get(position)).attentionType.equals("3")) {
			activity.toast.showShortToast("\u8981\u516c\u5f00\u5173\u6ce8\u624d\u80fd\u804a\u5929\u54df");
		} else {
			Intent intent = new Intent(activity, ChattingActivity.class);
			intent.putExtra("userId", ((AttentionUser) activity.items.get(position)).userNo);
			intent.putExtra("userName", ((AttentionUser) activity.items.get(position)).userName);
			intent.putExtra("toUserHeader", ((AttentionUser) activity.items.get(position)).headImageUrl);
			activity.startActivity(intent);
		}
	}
	
	/**
	 * this method hides the loading image
	 */
	final void hideLoadingImage() {
		loadingImage.setVisibility(View.GONE);
	}

	/**
	 * this method hides the loading tips
	 */
	final void hideLoadingTips() {
		loadingTips.setVisibility(View.GONE);
	}

	/**
	 * shows the loading page with its image and tips
	 */
	static void finishLoading(AttentionListActivity activity) {
		activity.hideListView();
		activity.loadingImage.setVisibility(View.VISIBLE);
		activity.loadingTips.setVisibility(View.VISIBLE);
		activity.showLoadingPage();
	}

	/**
	 * reloads the list from the first page
	 */
	static void access$4700(AttentionListActivity activity) {
		activity.resetLoadingState();
		activity.pageIndex = 0;
		refreshNeeded = true;
		activity.loadAttentionList(true);
	}

	/**
	 * Loads the next page quietly (no dialog), at the current pageIndex.
	 */
	static void access$4800(AttentionListActivity activity) {
		activity.loadAttentionList(false);
	}

	/**
	 * this method sets the text of the loading tips
	 */
	public final void setTipsText(String tipsText) {
		loadingTips.setText(tipsText);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.interaction_activity_attention_list);

		toast = new ToastHelper(this);
		loadingDialog = new LoadingDialog(this);
		
		// instantiate and register broadcast receiver to receive attention changed action
		attentionReceiver = new AttentionRefreshReceiver(this, (byte) 0);
		IntentFilter intentFilter = new IntentFilter(
				"com.example.action.ACTION_REFRESH_ATTENTION_USER_LIST");
		registerReceiver(attentionReceiver, intentFilter);
		
		// instantiate and register broadcast receiver to receive push messages
		pushReceiver = new AttentionPushReceiver(this, (byte) 0);
		IntentFilter messageFilter = new IntentFilter(
				"com.baidu.android.pushservice.action.MESSAGE");
		registerReceiver(pushReceiver, messageFilter);
		
		// initialize environment info
		currentUser = MyApplication.getInstance().getUserInfo();

		items = new ArrayList();
		// The load starts before the views below are found. This works because the result arrives
		// through the handler after onCreate returns, when listView and the loading views exist.
		loadAttentionList(true);

		// locate back button in title bar's root view
		backButton = (ImageButton) findViewById(R.id.btn_attention_list_back);
		backButton.setOnClickListener(new AttentionBackClickListener(this));

		// locate the multi functional list
		listView = (MultifunctionListView) findViewById(R.id.lv_attention_list);
		adapter = new AttentionAdapter(this, items);
		listView.setAdapter(adapter);
		// set the list view listeners
		listView.setRefreshListener(new AttentionRefreshListener(this), 9);
		listView.setOnPullUp2RefreshListener(new AttentionLoadMoreListener(this));
		listView.setOnItemClickListener(new AttentionItemClickListener(this));

		// initialize and reset the loading page
		loadingLayout = (RelativeLayout) findViewById(R.id.rl_attention_list_loading_page);
		loadingImage = (ImageView) findViewById(R.id.iv_attention_list_loading_page_image);
		loadingTips = (TextView) findViewById(R.id.tv_attention_list_loading_page_tips);
		// Runs last because it needs loadingLayout, loadingImage and loadingTips, which are
		// assigned just above.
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
		
		// refreshNeeded is static and is also set by ChattingActivity.onDestroy, so coming back
		// from a chat reloads the list from page 0.
		if (refreshNeeded) {
			pageIndex = 0;
			refreshNeeded = true;
			loadAttentionList(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// save remindNewChat if needed
		if (items != null) {
			for(int i=0; i<items.size(); i++) {
				if (((AttentionUser)items.get(i)).hasNewMsg) {
					InteractionUtils.saveRemindNewChat(this, true);
					break;
				}
			}
		}
		// unregister broadcast receivers
		unregisterReceiver(attentionReceiver);
		unregisterReceiver(pushReceiver);
	}
	
	
}
