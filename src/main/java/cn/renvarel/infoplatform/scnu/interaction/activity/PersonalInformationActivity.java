/*
 * Shows another user's profile and lets the viewer chat with, follow, privately follow or unfollow
 * them. onCreate takes the target id from the intent, starts a UserInfoThread and finds the views;
 * results come back through the handler built from PersonalInfoHandler on the main thread. The
 * screen switches between three states: a plain loading layout, a loading layout with failure
 * image and tips, and the info layout. After a profile arrives, fillUserInfo fills the views and
 * initButtons binds the follow buttons from the relation code. Each follow action runs on its own
 * thread with the same handler, and refreshUserInfo re-reads the profile and broadcasts that the
 * follow list changed.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.image.ImageLoader;
import cn.renvarel.infoplatform.scnu.interaction.model.AttentionUser;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;

import java.util.ArrayList;

public class PersonalInformationActivity extends Activity {

	ImageButton backButton;
	ImageView headImage;
	ImageView verificationIcon;
	TextView nameText;
	ImageView genderIcon;
	TextView signatureText;
	Button chatButton;
	Button publicAttentionButton;
	Button privateAttentionButton;
	TextView schoolText;
	TextView academyText;
	TextView specialtyText;
	TextView gradeText;

	RelativeLayout infoLayout;
	RelativeLayout loadingLayout;
	ImageView loadingImage;
	TextView loadingTips;

	RelativeLayout attentionLayout;

	ActivityRecord currentUser;
	String userId;
	String userName;
	/**
	 * Relation code read by initButtons; null or an unlisted value leaves both follow buttons as
	 * laid out, without new listeners.
	 */
	String relation;

	ImageLoader imageLoader;
	ToastHelper toastHelper;
	LoadingDialog loadingDialog;

	/**
	 * Each request kind has its own thread field and guard, so a repeated tap during a running
	 * request is ignored while different kinds may still overlap.
	 */
	private UserInfoThread userInfoThread;// 获取用户信息
	PublicAttentionThread publicAttentionThread; // 公开关注
	PrivateAttentionThread privateAttentionThread; // 悄悄关注
	CancelAttentionThread cancelAttentionThread; // 取消关注

	/**
	 * first chooses whether the loading dialog appears; a call while a profile request is alive
	 * does nothing.
	 */
	private void loadUserInfo(boolean first) {
		if (userInfoThread == null || !userInfoThread.isAlive()) {
			userInfoThread = new UserInfoThread(this,
					currentUser.account, this.userId, handler);
			userInfoThread.start();
			if (first && !isFinishing() && !loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		}
	}

	Handler handler = new Handler(new PersonalInfoHandler(this));

	/**
	 * Loading state: info hidden, failure image and tips hidden, loading layout shown.
	 */
	final void showLoadingState() {
		hideInfoLayout();
		hideLoadingImage();
		hideLoadingTips();
		showLoadingLayout();
	}

	// 将用户信息填入界面
	static void showUserInfo(PersonalInformationActivity activity, AttentionUser info) {
		// A null profile is ignored and the views keep their current contents.
		if (info != null) {
			activity.imageLoader.displayImage(info.headImageUrl, activity.headImage);
			// The head image click gets a one-element URL list built from the same head image URL.
			ArrayList imageUrls = new ArrayList();
			imageUrls.add(info.headImageUrl);
			activity.headImage.setOnClickListener(new UserListClickListener(activity, imageUrls));
			if (info.verified) {
				activity.verificationIcon.setImageResource(R.drawable.interaction_ic_verification);
			} else {
				// Unverified users lose the icon entirely rather than showing an empty slot.
				activity.verificationIcon.setVisibility(View.GONE);
			}
			activity.nameText.setText(info.userName);
			String gender = info.gender;
			// An empty gender hides the icon; "男" and "女" pick the male and female icons; any
			// other value leaves the icon as laid out and visible.
			if (!gender.equals("")) {
				if (gender.equals("男")) {
					activity.genderIcon.setImageResource(R.drawable.interaction_ic_male);
				} else if (gender.equals("女")) {
					activity.genderIcon.setImageResource(R.drawable.interaction_ic_female);
				}
			} else {
				activity.genderIcon.setVisibility(View.GONE);
			}
			activity.signatureText.setText(info.signature);
			activity.schoolText.setText(info.school);
			activity.academyText.setText(info.academy);
			activity.specialtyText.setText(info.major);
			activity.gradeText.setText(info.grade);
		}
	}

	// 根据关注关系初始化各按钮
	static void initButtons(PersonalInformationActivity activity) {
		// Views are looked up and listeners rebound on every call, so each new profile load resets
		// the buttons from the latest relation.
		activity.backButton = (ImageButton) activity.findViewById(R.id.btn_personal_information_back);
		activity.backButton.setOnClickListener(new PersonalInfoBackClickListener(activity));
		activity.chatButton = (Button) activity.findViewById(R.id.btn_personal_information_chat);
		activity.chatButton.setOnClickListener(new PrivateMessageClickListener(activity));
		activity.publicAttentionButton = (Button) activity.findViewById(R.id.btn_personal_information_public_attention);
		// Example: relation "3" gives "公开关注" with the public-follow listener and an enabled
		// "取消悄悄关注"; relation "1" gives "取消关注" with the cancel listener and a disabled "悄悄关注".
		if (activity.relation != null && (activity.relation.equals("0") || activity.relation.equals("4")
				|| activity.relation.equals("5") || activity.relation.equals("3"))) {
			activity.publicAttentionButton.setText("公开关注");
			activity.publicAttentionButton.setOnClickListener(new PersonalInfoOptionClickListener(activity));
		} else if (activity.relation != null && (activity.relation.equals("1") || activity.relation.equals("2"))) {
			activity.publicAttentionButton.setText("取消关注");
			activity.publicAttentionButton.setOnClickListener(new PersonalInfoSecondOptionClickListener(activity));
		}
		activity.privateAttentionButton = (Button) activity.findViewById(R.id.btn_personal_information_private_attention);
		// For "0" and "4" the private follow is offered; for "1" and "2" it is disabled because a
		// public follow already exists; for "3" and "5" it becomes the cancel action.
		if (activity.relation != null && (activity.relation.equals("0") || activity.relation.equals("4"))) {
			activity.privateAttentionButton.setText("悄悄关注");
			activity.privateAttentionButton.setEnabled(true);
			activity.privateAttentionButton.setOnClickListener(new PersonalInfoThirdOptionClickListener(activity));
		} else if (activity.relation != null && (activity.relation.equals("2") || activity.relation.equals("1"))) {
			activity.privateAttentionButton.setText("悄悄关注");
			activity.privateAttentionButton.setEnabled(false);
		} else if (activity.relation != null && (activity.relation.equals("3") || activity.relation.equals("5"))) {
			activity.privateAttentionButton.setText("取消悄悄关注");
			activity.privateAttentionButton.setEnabled(true);
			activity.privateAttentionButton.setOnClickListener(new PersonalInfoFourthOptionClickListener(activity));
		}
	}

	final void hideInfoLayout() {
		infoLayout.setVisibility(View.GONE);
	}

	final void showLoadingLayout() {
		loadingLayout.setVisibility(View.VISIBLE);
	}

	final void hideLoadingImage() {
		loadingImage.setVisibility(View.GONE);
	}

	// 显示用户信息，隐藏加载页
	static void showInfoLayout(PersonalInformationActivity activity) {
		activity.infoLayout.setVisibility(View.VISIBLE);
		// Info shown, loading layout and both failure views hidden.
		activity.hideLoadingImage();
		activity.hideLoadingTips();
		activity.loadingLayout.setVisibility(View.GONE);
	}

	final void hideLoadingTips() {
		loadingTips.setVisibility(View.GONE);
	}

	static void reload(PersonalInformationActivity activity) {
		// The spinner state comes first so old info is not shown while the new request runs with
		// its dialog.
		activity.showLoadingState();
		activity.loadUserInfo(true);
	}

	// 加载失败时显示加载页的图片和提示
	static void showLoadFailedState(PersonalInformationActivity activity) {
		activity.hideInfoLayout();
		// The failure image and tips are made visible on top of the loading layout; setLoadingTip
		// sets the tip text.
		activity.loadingImage.setVisibility(View.VISIBLE);
		activity.loadingTips.setVisibility(View.VISIBLE);
		activity.showLoadingLayout();
	}

	static void reloadWithoutDialog(PersonalInformationActivity activity) {
		activity.loadUserInfo(false);
	}

	static void notifyAttentionListChanged(PersonalInformationActivity activity) {
		// Screens listening for this action can refresh their followed-user list.
		activity.sendBroadcast(new Intent("com.example.action.ACTION_REFRESH_ATTENTION_USER_LIST"));
	}

	static void startChat(PersonalInformationActivity activity) {
		// userName comes with the profile (code 11); before it arrives the user is asked to
		// reload.
		if (activity.userId != null && activity.userName != null) {
			// The chat screen receives both the id and the display name.
			Intent intent = new Intent(activity, ChattingActivity.class);
			intent.putExtra("userId", activity.userId);
			intent.putExtra("userName", activity.userName);
			activity.startActivity(intent);
		} else {
			activity.toastHelper.showToast("请重新加载该界面");
		}
	}

	static void startPublicAttention(PersonalInformationActivity activity) {
		// Same guard as the others: a new thread is started only when none of this kind is
		// running.
		if (activity.publicAttentionThread == null || !activity.publicAttentionThread.isAlive()) {
			activity.publicAttentionThread = new PublicAttentionThread(activity,
					activity.currentUser.account, activity.userId, activity.handler);
			activity.publicAttentionThread.start();
		}
	}

	static void startCancelAttention(PersonalInformationActivity activity) {
		if (activity.cancelAttentionThread == null || !activity.cancelAttentionThread.isAlive()) {
			activity.cancelAttentionThread = new CancelAttentionThread(activity,
					activity.currentUser.account, activity.userId, activity.handler);
			activity.cancelAttentionThread.start();
		}
	}

	static void startPrivateAttention(PersonalInformationActivity activity) {
		if (activity.privateAttentionThread == null || !activity.privateAttentionThread.isAlive()) {
			activity.privateAttentionThread = new PrivateAttentionThread(activity,
					activity.currentUser.account, activity.userId, activity.handler);
			activity.privateAttentionThread.start();
		}
	}

	// the steps of the handler and the buttons under their names
	final void onPublicAttentionClick() {
		startPublicAttention(this);
	}

	final void onPrivateAttentionClick() {
		startPrivateAttention(this);
	}

	final void onCancelAttentionClick() {
		startCancelAttention(this);
	}

	final void onPrivateMessageClick() {
		startChat(this);
	}

	/** After a follow change: the profile is read again and the follow list told. */
	final void refreshUserInfo() {
		reloadWithoutDialog(this);
		notifyAttentionListChanged(this);
	}

	final void fillUserInfo(AttentionUser info) {
		// Views are filled first and the buttons bound after, so both reflect the same profile.
		showUserInfo(this, info);
		initButtons(this);
	}

	final void hideLoadingLayout() {
		// Despite the name, this switches to the info layout as well as hiding the loading layout.
		showInfoLayout(this);
	}

	public final void setLoadingTip(String msg) {
		loadingTips.setText(msg);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.c.a.f.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.c.a.f.b(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.interaction_activity_personal_information);

		toastHelper = new ToastHelper(this);
		imageLoader = new ImageLoader(this);
		loadingDialog = new LoadingDialog(this);

		userId = getIntent().getStringExtra("toUserId");
		// currentUser must be non-null here, since every request reads its account.
		currentUser = MyApplication.getInstance().getUserInfo();

		// The request starts before the views are found, but its handler messages run on the main
		// looper only after onCreate returns, so the lookups below are done by then.
		loadUserInfo(true);

		headImage = (ImageView) findViewById(R.id.iv_personal_information_head_image);
		verificationIcon = (ImageView) findViewById(R.id.iv_personal_information_verification_iamge);
		genderIcon = (ImageView) findViewById(R.id.iv_personal_information_gender_iamge);
		nameText = (TextView) findViewById(R.id.tv_personal_information_user_name);
		signatureText = (TextView) findViewById(R.id.tv_personal_information_signature);
		schoolText = (TextView) findViewById(R.id.tv_personal_information_school);
		academyText = (TextView) findViewById(R.id.tv_personal_information_academy);
		specialtyText = (TextView) findViewById(R.id.tv_personal_information_specialty);
		gradeText = (TextView) findViewById(R.id.tv_personal_information_grade);

		infoLayout = (RelativeLayout) findViewById(R.id.rl_personal_information_infos);

		loadingLayout = (RelativeLayout) findViewById(R.id.rl_personal_information_loading_page);
		loadingImage = (ImageView) findViewById(R.id.iv_personal_information_loading_page_image);
		loadingTips = (TextView) findViewById(R.id.tv_personal_information_loading_page_tips);

		attentionLayout = (RelativeLayout) findViewById(R.id.rl_personal_information_attention_layout);

		// Needs the layout views found above, so it must stay after the lookups.
		showLoadingState();
	}
}
