/*
 * Base for a module's subject list page: onCreate reads the title, from and pageId extras, wires
 * title bar, bottom bar and list to small listener classes that call back here, and registers a
 * push receiver. The title picks the module type, which feeds search, release and message intents
 * and the saved reminder key. The from value sets the mode: search, participate and message pages
 * hide search, more and the bottom bar, while the popup menu switches between all, attention and
 * comment. Subclasses load the list and switch list, loading and error states through the show
 * methods.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.adapter.MoreMenuAdapter;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.MultifunctionListView;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互动模块主题列表页的基类：标题栏、底部栏、更多菜单、加载页和新消息红点提示。<br>
 * 列表的刷新、点击、长按和重试逻辑由子类实现。
 */
public abstract class ModuleDetailActivity extends Activity {

	public static boolean needReload = false;
	
	/**
	 * Created and registered in onCreate; it stays registered until unregisterPushReceiver is
	 * called.
	 */
	private PushMessageReceiver pushReceiver;
	private String title;
	private ImageButton backButton;
	private ImageButton searchButton;// 搜索按钮
	private ImageButton moreButton;// 更多按钮
	private TextView titleView;
	/**
	 * Package-private so the listener classes and subclasses can reach it.
	 */
	MultifunctionListView listView;

	private RelativeLayout participateLayout;
	private RelativeLayout releaseLayout;
	private RelativeLayout messageLayout;
	/**
	 * Red dot on the message item; shown from saved reminders or pushes and hidden by
	 * HideNewMsgRemindTask.
	 */
	ImageView newMsgRemindImage;
	private LinearLayout bottomBar;

	/** 显示pop菜单 */
	PopupWindow popupWindow;

	/**
	 * Used for this page's toasts, such as the unknown menu position message.
	 */
	ToastHelper loadingDialog;
	/** 进入本页的来源 */
	String from = "local";

	/**
	 * From the "pageId" extra, -1 when absent; handed to the list together with the load-more
	 * listener.
	 */
	private int pageId;// 判别类型的key
	/** 判别选中哪个pop菜单 */
	int selectedIndex;
	private RelativeLayout loadingPage;
	private ImageView loadingImage;
	private ActivityRecord userInfo;
	private TextView loadingTips;
	
	/**
	 * True once a reminder is shown; openMessageList only clears the saved reminder while it is
	 * set.
	 */
	boolean hasNewMsgRemind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.interaction_activity_module_detail);
		loadingDialog = new ToastHelper(this);

		//注册推送广播
		pushReceiver = new PushMessageReceiver(this);
		// Only broadcasts with this action reach the receiver, and only while this page has it
		// registered.
		IntentFilter filter = new IntentFilter("com.baidu.android.pushservice.action.MESSAGE");
		registerReceiver(pushReceiver, filter);
		
		this.title = this.getIntent().getStringExtra("title");
		// Without a "from" extra (opened from the home grid) the page stays "local".
		if (this.getIntent().hasExtra("from"))
			from = this.getIntent().getStringExtra("from");
		pageId = this.getIntent().getIntExtra("pageId", -1);
		// May be null; getUserNo and getUserName then return an empty string.
		userInfo = MyApplication.getInstance().getUserInfo();

		backButton = (ImageButton) findViewById(R.id.btn_module_detail_back);// 返回
		backButton.setOnClickListener(new BackClickListener2(this));

		searchButton = (ImageButton) findViewById(R.id.btn_module_detail_search);// 搜索
		searchButton.setOnClickListener(new SearchClickListener(this));

		moreButton = (ImageButton) findViewById(R.id.btn_module_detail_more);// 更多
		moreButton.setOnClickListener(new MoreClickListener(this));

		titleView = (TextView) findViewById(R.id.tv_module_detail_title);// 标题栏显示文字
		titleView.setText(this.title);

		participateLayout = (RelativeLayout) findViewById(R.id.rl_module_detail_bottom_participate);// 参与
		participateLayout
				.setOnClickListener(new ParticipateClickListener(this));

		releaseLayout = (RelativeLayout) findViewById(R.id.rl_module_detail_bottom_release);// 发布
		releaseLayout.setOnClickListener(new ReleaseClickListener2(this));

		messageLayout = (RelativeLayout) findViewById(R.id.rl_module_detail_bottom_message);// 消息
		messageLayout.setOnClickListener(new MessageClickListener(this));
		newMsgRemindImage = (ImageView) findViewById(R.id.iv_module_detail_bottom_new_msg_remind);

		listView = (MultifunctionListView) findViewById(R.id.lv_module_detail_subject_list);
		listView.setOnItemClickListener(new SubjectItemClickListener(this));
		/** 是否设置长按listView的响应 */
		if (isParticipateMode()) {
			// from was read above, so only pages opened with from "participate" get long-press
			// handling.
			listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		}
		/** 设置自动加载数据 */
		listView.setRefreshListener(new LoadMoreListener2(this), pageId);
		listView.setOnPullUp2RefreshListener(new PullUpRefreshListener(this));

		//loading界面
		loadingPage = (RelativeLayout) findViewById(R.id.rl_module_detail_loading_page);
		loadingImage = (ImageView) findViewById(R.id.iv_module_detail_loading_page_image);
		loadingTips = (TextView) findViewById(R.id.tv_module_detail_loading_page_tips);
		
		bottomBar = (LinearLayout) findViewById(R.id.ll_module_detail_bottom_layout);
		listView.setBottomBar(bottomBar);
		// Search, participate and message pages drop the search and more buttons and the bottom
		// bar.
		if (isFromOtherPage()) {
			searchButton.setVisibility(View.GONE);
			moreButton.setVisibility(View.GONE);
			listView.setHideBottomView(false);
			bottomBar.setVisibility(View.GONE);
		}
		
		// Restores the red dot from the reminder saved in the "interaction" preferences; e.g. the
		// title 组队走起 gives module "team" and the key remindNewCommentteam.
		if (!isFromOtherPage()) {
			//显示消息红点提示
			String moduleName = getModuleType();
			SharedPreferences pref = getSharedPreferences("interaction", MODE_PRIVATE);
			String remindInfo = pref.getString("remindNewComment" + moduleName, "");
			if (!TextUtils.isEmpty(remindInfo)) {
				try {
					JSONObject body = new JSONObject(remindInfo);
					// Shown only for msg_type "2" whose moduleName matches this page; a missing
					// key throws and is logged below.
					if (body.getString("msg_type").equals("2")) {
						if (getModuleType().equals(body.getString("moduleName"))) {
							newMsgRemindImage.setVisibility(View.VISIBLE);
							hasNewMsgRemind = true;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Closes the popup, then sets from before calling the subclass, so getFrom and getListType
	 * already report the new list; rows 0, 1 and 2 map to all, attention and comment.
	 */
	void onMenuItemSelected(View parent, int position) {
		popupWindow.dismiss();
		switch (position) {
		case 0:// 全部
			from = "all";
			showAll(parent);
			break;
		case 1:// 关注我的
			from = "attention";
			showFriend(parent);
			break;
		case 2:// 我评论的
			from = "comment";
			showMine(parent);
			break;
		default:
			loadingDialog.showShortToast("未知异常");
			break;
		}
	}

	/** 显示关注好友**/
	public abstract void showFriend(View parent);
	
	/** 显示全部**/
	public abstract void showAll(View parent);
	
	/** 显示自己**/
	public abstract void showMine(View parent);
	
	void markNewMsgRemind() {
		hasNewMsgRemind = true;
	}
	
	/**
	 * The search dialog learns the module through its "from" extra.
	 */
	void startSearch() {
		Intent intent = new Intent(ModuleDetailActivity.this,
				SearchDialogActivity.class);
		intent.putExtra("from", getModuleType());
		startActivity(intent);
	}
	
	/**
	 * Maps the module type to a page class and pageId 1 to 4, the same mapping as openMessageList;
	 * only these four types are handled.
	 */
	void openMyReleases() {
		Intent intent = null;
		if (getModuleType().equals("life")) {
			intent = new Intent(this, ModuleLifeActivity.class);
			intent.putExtra("pageId", 1);
		} else if (getModuleType().equals("team")) {
			intent = new Intent(this, ModuleTeamActivity.class);
			intent.putExtra("pageId", 2);
		} else if (getModuleType().equals("know")) {
			intent = new Intent(this, ModuleKnowledgeActivity.class);
			intent.putExtra("pageId", 3);
		} else if (getModuleType().equals("major")) {
			intent = new Intent(this, ModuleMajorActivity.class);
			intent.putExtra("pageId", 4);
		}
		intent.putExtra("from", "participate");
		intent.putExtra("type", "3");
		intent.putExtra("title", "我发布的");
		startActivity(intent);
	}
	
	void openMessageList() {
		// 延迟隐藏红点并清除保存的新消息提醒
		if (!isFromOtherPage() && hasNewMsgRemind) {
			// The dot hides one second later on the calling thread's looper, while the saved
			// reminder is cleared at once by storing an empty string.
			new Handler().postDelayed(new HideNewMsgRemindTask(this), 1000);
			InteractionUtils.saveRemindNewComment(ModuleDetailActivity.this, getModuleType(), "");
		}
		
		// Same module mapping as openMyReleases, but with from "message" and type "4".
		Intent intent = null;
		if (getModuleType().equals("life")) {
			intent = new Intent(this, ModuleLifeActivity.class);
			intent.putExtra("pageId", 1);
		} else if (getModuleType().equals("team")) {
			intent = new Intent(this, ModuleTeamActivity.class);
			intent.putExtra("pageId", 2);
		} else if (getModuleType().equals("know")) {
			intent = new Intent(this, ModuleKnowledgeActivity.class);
			intent.putExtra("pageId", 3);
		} else if (getModuleType().equals("major")) {
			intent = new Intent(this, ModuleMajorActivity.class);
			intent.putExtra("pageId", 4);
		}
		intent.putExtra("from", "message");
		intent.putExtra("type", "4");
		intent.putExtra("title", "消息");
		startActivity(intent);
	}
	
	/** 显示pop菜单 */
	void showMoreMenu(View parent) {
		MoreMenuAdapter moreAdapter = new MoreMenuAdapter(this);
		moreAdapter.setSelectedIndex(selectedIndex);
		View menuView = LayoutInflater.from(this).inflate(
				R.layout.interaction_window_popup,
				null);
		ListView moreMenuListView = (ListView) menuView
				.findViewById(R.id.lv_window_popup_menu);// pop菜单的listview
		moreMenuListView.setOnItemClickListener(new PopupMenuItemClickListener(this));
		moreMenuListView.setAdapter(moreAdapter);
		/** 设置pop菜单宽度为屏幕宽度的3/5 */
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Integer math: a 1080-pixel screen gives 1080 / 5 * 3 = 648; dividing first drops the
		// remainder, so 1079 gives 645.
		popupWindow = new PopupWindow(menuView, metrics.widthPixels / 5 * 3,
				LayoutParams.WRAP_CONTENT);
		// A background drawable with outsideTouchable and focusable lets a touch outside the menu
		// or the back key close it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.GRAY));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(parent);
	}

	public final boolean isParticipateMode() {
		// Null-safe; only the exact value "participate" counts.
		return from != null && from.equals("participate");
	}
	
	final boolean isFromOtherPage() {
		// Exactly the three modes whose pages hide search, more and the bottom bar and ignore
		// pushes.
		return from != null && (from.equals("search") || from.equals("participate") || from.equals("message"));
	}
	
	public final void setListAdapter (BaseAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/**
	 * List state: list visible, loading page with its image and tips hidden.
	 */
	public final void showListView() {
		listView.setVisibility(View.VISIBLE);
		hideLoadingImage();
		hideLoadingTips();
		loadingPage.setVisibility(View.GONE);
	}
	
	/**
	 * Loading state: bare loading page, with image and tips hidden.
	 */
	public final void showLoadingState() {
		hideListView();
		hideLoadingImage();
		hideLoadingTips();
		showLoadingPage();
	}
	
	/**
	 * Error state: loading page with image and tips; pair with setLoadingTips and
	 * setLoadingPageClickListener so a tap can retry.
	 */
	public final void showErrorState() {
		hideListView();
		loadingImage.setVisibility(View.VISIBLE);
		loadingTips.setVisibility(View.VISIBLE);
		showLoadingPage();
	}

	private void hideListView() {
		listView.setVisibility(View.GONE);
	}

	private void showLoadingPage() {
		loadingPage.setVisibility(View.VISIBLE);
	}
	
	public final void setLoadingTips(String str) {
		loadingTips.setText(str);
	}
	
	private void hideLoadingTips() {
		loadingTips.setVisibility(View.GONE);
	}
	
	void hideLoadingImage() {
		loadingImage.setVisibility(View.GONE);
	}
	
	/**移除之前的footer显示的信息*/
	public final void resetListView() {
		listView.removeFooter();
	}

	/*** 列表刷新回调 */
	public abstract void onLoadMore();
	
	/*** 上拉刷新 */
	public abstract void onPullUpRefresh();

	/*** 点击整个主题body时的跳转事件,由子类实现 */
	public abstract void onSubjectClick(View v, int position);

	/** 长按主题body */
	public abstract void onSubjectLongClick(int position_new);
	
	/**当前用户ID**/
	public final String getUserNo() {
		return userInfo != null ? userInfo.account : "";
	}

	/**当前用户名**/
	public final String getUserName() {
		return userInfo != null ? userInfo.nickname : "";
	}
	
	/**获取模块名称**/
	public final String getModuleType() {
		// Needs the "title" extra; any title other than these four gives null.
		return title.equals("生活点滴") ? "life" 
				: title.equals("组队走起") ? "team"
				: title.equals("华师知道") ? "know"
				: title.equals("专业交流") ? "major"
				: null;
	}
	
	/**发送广播更新模块列表**/
	public final void sendUpdateBroadcast() {
		Intent intent = new Intent("com.example.action.ACTION_UPDATE_MODULE_DETAIL_LIST");
	    sendBroadcast(intent);
	}

	public final String getFrom(){
		return from;
	}

	/** Whether a count change was sent for another list of the module (it carries that list's "from"). */
	final boolean isForOtherList(Intent intent) {
		// e.g. from "all" and list "attention" gives true; no list extra, or a list equal to from,
		// gives false.
		return intent.hasExtra("list") && !TextUtils.equals(intent.getStringExtra("list"), from);
	}
	
	/** 跳转到发布主题 */
	public final void startRelease() {
		Intent intent = new Intent(ModuleDetailActivity.this,
				ReleaseSubjectActivity.class);
		intent.putExtra("from", getModuleType());
		startActivity(intent);
	}
	
	public final void setLoadingPageClickListener() {
		// Taps on the loading or error page then call the subclass's onReload.
		loadingPage.setOnClickListener(new RefreshClickListener(this));
	}
	
	/**设置点击重试时的具体逻辑**/
	public abstract void onReload();

	public final void hideHeaderOfList() {
		listView.hideHeader();
	}

	// the steps of the list handlers (Life, Knowledge and Major) under their names
	void finishLoading() {
		hideHeaderOfList();
	}

	final void onDataLoaded() {
		showListView();
	}

	final void disableLoadMore() {
		resetListView();
	}

	final String getListType() {
		return getFrom();
	}

	final void showHint(String hint) {
		setLoadingTips(hint);
	}

	final void showHintView() {
		showErrorState();
	}

	final void onLoadFailed() {
		setLoadingPageClickListener();
	}

	/** After a delete: a list left without rows is asked for again, so its empty hint shows. */
	final void onItemDeleted() {
		// An adapter holding only header and footer views has no data rows; e.g. 1 header, 1
		// footer and a count of 2 triggers onReload.
		if (listView.getAdapter().getCount() == listView.getHeaderViewsCount() + listView.getFooterViewsCount())
			onReload();
	}
	
	public final Context getContext() {
		return this;
	}
	
	public final void unregisterPushReceiver() {
		// Undoes the registration from onCreate; a second call makes unregisterReceiver throw
		// IllegalArgumentException.
		unregisterReceiver(pushReceiver);
	}
}
