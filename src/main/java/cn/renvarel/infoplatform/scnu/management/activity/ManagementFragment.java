/*
 * Shows the account tab: a header with the current user's avatar, account, nickname and signature,
 * plus buttons for certification, notices, logout, sharing, update check and other screens, all
 * routed through onClick. The header is rebuilt from the application's user record on every
 * resume. Slow work runs on helper threads and tasks that hold this fragment and write to its
 * package-visible fields; they report back through handler, whose ManagementHandler updates the
 * views. Certification runs as check code fetch, dialog input, CertificateConfirmListener checks,
 * then CertificateSubmitThread, ending in message 801 or 802.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.main.custom.UpdateManager;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.management.widget.NoticeBadgeView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ManagementFragment extends Fragment implements View.OnClickListener{
	static final String TAG = ManagementFragment.class.getSimpleName()
            + "--";
	LinearLayout userInfoLayout;
	ImageView headImageView;
	TextView accountView, nicknameView, signatureView;
	Button noticeButton, checkUpdateButton, shareButton, logoutButton,
			joinUsButton, suggestionButton, aboutButton, certificationButton;
	private String userAccount;
	/**
	 * Local avatar path handed to the avatar detail screen; stays empty until refreshUserInfo or
	 * message 407 shows an avatar file.
	 */
	String headImgUri = "";
	/**
	 * Holds the notice badge flag as the string "true" or "false" and the time notices were last
	 * opened; the one editor is reused across clicks.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Replaced from the application on each refreshUserInfo; the avatar thread and the handler
	 * read and update it.
	 */
	ActivityRecord currentUser;
	/**
	 * Null until the first update check; kept because the handler's 301 case calls
	 * showUpdateDialog on it.
	 */
	UpdateManager updateChecker;
	NoticeBadgeView noticeBadgeView;
	/**
	 * Shown just before a certification is submitted; the handler dismisses it on any message.
	 */
	Dialog loadingDialog;
	private LinearLayout certificateView;
	private AlertDialog certificateDialog;
	
	/**
	 * Views of the certification dialog, created in onCreate so the listeners and CheckCodeTask
	 * can reach them through this fragment.
	 */
	EditText userNoEdit, passwordEdit, checkCodeEdit;
	ImageView checkCodeImage;

	/**
	 * Snapshot of the dialog inputs, written by CertificateConfirmListener on the main thread and
	 * read by CertificateSubmitThread on its own.
	 */
	String stuNo, stuPsw, checkCode;
	private Bundle savedState;
	private ShareHelper shareHelper;
	
	/**
	 * Reloads the header. A stored local avatar path wins; otherwise an empty avatar URL gives the
	 * default image, and a non-empty one starts a download whose result arrives later as message
	 * 407. Called from onResume and after certification succeeds.
	 */
	@SuppressWarnings("deprecation")
	final void refreshUserInfo(){		
		currentUser = MyApplication.getInstance().getUserInfo();		
		if (!"".equals(currentUser.avatarPath)) {
			// A failure while loading the file is printed and ignored, and headImgUri keeps its
			// old value.
			try {
				Log.i("dxr", TAG + "img path--" + currentUser.avatarPath.length());
				headImageView.setImageURI(Uri.fromFile(new File(
						currentUser.avatarPath)));
				headImgUri = currentUser.avatarPath;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if ("".equals(currentUser.avatarUrl))
				headImageView.setImageResource(R.drawable.user_head);
			else {
				Thread headThread = new HeadImageDownloadThread(this);
				headThread.start();
			}
		}
		
		accountView.setText(currentUser.account);
		nicknameView.setText(currentUser.nickname);
		signatureView.setText(currentUser.signature);
	}
	
		
	/**
	 * The caller must have filled stuNo, stuPsw and checkCode and shown loadingDialog first.
	 */
	final void submitCertification (){
		Thread certificationThread = new CertificateSubmitThread(this);
		certificationThread.start();
	}
	
	/**
	 * Called after certification succeeds; the thread it starts does no work.
	 */
	final void startRefresh(){
		Thread startupThread = new IdleThread(this);
		startupThread.start();
	}
	
	/**
	 * Inflates the tab, sends every clickable view to onClick, and attaches a "New" badge to the
	 * notice button; onResume decides whether the badge shows.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.tab4management, container, false);
	
		userInfoLayout = (LinearLayout) v.findViewById(R.id.llyt_userinfo);
		headImageView = (ImageView) v.findViewById(R.id.iv_userhead);
		accountView = (TextView) v.findViewById(R.id.tv_useraccount);
		nicknameView = (TextView) v.findViewById(R.id.tv_usernickname);
		signatureView = (TextView) v.findViewById(R.id.tv_usersignature);
		noticeButton = (Button) v.findViewById(R.id.btn_manage_notice);
		certificationButton = (Button) v.findViewById(R.id.btn_manage_certification);
		logoutButton = (Button) v.findViewById(R.id.btn_manage_logout);
		shareButton = (Button) v.findViewById(R.id.btn_manage_shareapp);
		checkUpdateButton = (Button) v.findViewById(R.id.btn_manage_check_update);
		joinUsButton = (Button) v.findViewById(R.id.btn_manage_join_us);
		suggestionButton = (Button) v.findViewById(R.id.btn_manage_suggestion);
		aboutButton = (Button) v.findViewById(R.id.btn_manage_about_us);
	
		headImageView.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		certificationButton.setOnClickListener(this);		
		noticeButton.setOnClickListener(this);		
		logoutButton.setOnClickListener(this);		
		shareButton.setOnClickListener(this);		
		checkUpdateButton.setOnClickListener(this);
		joinUsButton.setOnClickListener(this);		
		suggestionButton.setOnClickListener(this);		
		aboutButton.setOnClickListener(this);
		noticeBadgeView = new NoticeBadgeView(getActivity(),noticeButton);
		noticeBadgeView.setText("New");
		noticeBadgeView.setBadgePosition(2);
		
		return v;
	}

	/**
	 * Reacts to result code 501 alone and never checks requestCode, so it applies to the 409
	 * request to the user screen and to any other: the login screen starts and the host activity
	 * finishes.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data){
		if (resultCode == 501) {
			Intent intent = new Intent(getActivity(), UserLoginAty.class);
			this.startActivity(intent);
			getActivity().finish();
		}
	}
	
	/**
	 * Builds the certification flow once per fragment: the dialog view and its fields, the check
	 * code tap listener, the loading dialog, the preferences and the AlertDialog. Reopening the
	 * dialog therefore reuses the same views and any text left in them.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		savedState = savedInstanceState;
		shareHelper = new ShareHelper(getActivity(), getActivity().getIntent(), getActivity(), savedState);
        // Inflated without a parent because setView on the dialog builder attaches it.
        certificateView  = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.user_certificate_login, null);
        userNoEdit = (EditText)certificateView.findViewById(R.id.user_certificate_userno_et);
        passwordEdit = (EditText)certificateView.findViewById(R.id.user_certificate_pwd_et);
        checkCodeEdit = (EditText)certificateView.findViewById(R.id.user_certificate_check_code_et);
        checkCodeImage = (ImageView)certificateView.findViewById(R.id.user_certificate_check_code_img);
        checkCodeImage.setOnClickListener(new CheckCodeClickListener(this));
        
	    loadingDialog = DialogFactory.createLoadingDialog(getActivity());
	    userAccount = MyApplication.getInstance().getUserInfo().account;
        prefs = getActivity().getSharedPreferences("general_manage_shpf", 0);
		prefsEditor = prefs.edit();
		
		certificateDialog = (new AlertDialog.Builder(getActivity()))
				.setTitle("请输入教务系统账号认证").setView(certificateView)
				.setPositiveButton("确定", new CertificateConfirmListener(this))
				.setNegativeButton("取消", new CertificateCancelListener(this))
				.create();
	}

	/**
	 * Runs each time the tab returns, so edits made in the user management screen show up on
	 * return.
	 */
	@Override
	public final void onResume() {
		super.onResume();		
		com.c.a.f.a("MainScreen");		
		refreshUserInfo();
		
		if ("true".equals(prefs.getString("notice_update", "false"))) {
			noticeBadgeView.show();
		} else {
			noticeBadgeView.hide();
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		com.c.a.f.b("MainScreen");
	}
		
	/**
	 * Dispatches on the view id; an id not listed here does nothing.
	 */
	@Override
	public void onClick(View v) {
		
		switch(v.getId())
		{
		
		case R.id.iv_userhead:
			Intent intent2 = new Intent(getActivity(), UserHeadImgDetail.class);
			intent2.putExtra("headImgUri", headImgUri);
			this.startActivity(intent2);
			break;
			
		case R.id.llyt_userinfo:
			this.startActivityForResult(new Intent(getActivity(), UserManagementAty.class), 409);
			break;

		case R.id.btn_manage_certification:
			   
			// certified is a string and only "1" counts, so any other value, empty included, opens
			// the dialog.
			if ("1".equals(MyApplication.getInstance().getUserInfo().certified)) {
				
				Toast.makeText(getActivity(), "亲,您已经是认证用户了", Toast.LENGTH_SHORT).show();
			
				break;
			}
			// A new check code is fetched every time the dialog opens.
			new CheckCodeTask(this).execute(new String[0]);
			certificateDialog.show();
			break;
			
		case R.id.btn_manage_logout:
			
			// Clears the stored fields, then swaps in an empty record and marks the app logged
			// out, so nothing of the previous user stays in memory.
			UserInfoStore store = new UserInfoStore((getActivity()));
			//清空UserInfo所存信息
			store.clearUserInfo();
			ActivityRecord userInfo = new ActivityRecord();
			MyApplication.getInstance().setUserInfo(userInfo);
			
			MyApplication.getInstance().loggedIn = false;
			
			// Entries in two more preference files are overwritten with empty strings, not
			// removed; finishing the activity afterwards keeps back from returning here.
			SharedPreferences pref = getActivity().getSharedPreferences("qph3obVjUi2bbrxv",0);
			
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("2nObqhsDXFE", "");
			editor.putString("O5mbb6rh", "");
			editor.putString("xmwl2cS", "");
			editor.putString("hhjxiHcMTc", "");
			editor.putString("hds8qYMCn", "");
			editor.commit();
			
			SharedPreferences pref2 = getActivity().getSharedPreferences("K3GCpf4TG4D",0);
			SharedPreferences.Editor editor2 = pref2.edit();
			editor2.putString("2RpmXU8ZdHF", "");
			editor2.putString("O6crqv0f", "");
			editor2.putString("KOAldSSyEYOn", "");
			editor2.commit();
			Intent intent = new Intent(getActivity(), UserLoginAty.class);
			this.startActivity(intent);
			getActivity().finish();
			break;
			
		case R.id.btn_manage_shareapp:
			shareHelper.showShareDialog("与好友分享 华师校园通 App\n",
					"华师校园通App\n一个专为华师服务的软件\n(赶快点击下载吧)",
					"http://app-server.example/index.php/download_c/countDownload",
					"http://app-download.example/download/app_download.html",
					"与你们分享 华师校园通App\n一个专为华师服务的软件\n(赶快点击下载吧)");
			break;
			
		case R.id.btn_manage_check_update:
			// The manager gets this fragment's handler; the field is kept because the 301 message
			// reads it.
			updateChecker = UpdateManager.getInstance(getActivity(), handler);
			updateChecker.checkUpdate(0);
			break;
			
		case R.id.btn_manage_join_us:
			this.startActivity(new Intent(getActivity(), JoinUsAty.class));
			break;
			
		case R.id.btn_manage_notice:
			// Opening notices clears the badge flag and stores the open time in the pattern below;
			// commit writes both before the notice screen starts.
			prefsEditor.putString("notice_update", "false");
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String time = dateFormat.format(new Date());
			prefsEditor.putString("update_time", time);
			prefsEditor.commit();
			this.startActivity(new Intent(getActivity(), NoticeManageAty.class));
			break;
			
		case R.id.btn_manage_suggestion:
			this.startActivity(new Intent(getActivity(), SuggestionAty.class));
			break;
			
		case R.id.btn_manage_about_us:
			this.startActivity(new Intent(getActivity(), AboutAty.class));
			break;
		}
		
	}
	
	/**
	 * Created while the fragment is constructed, so it is bound to that thread's looper; the
	 * background threads post 407, 801 and 802 to it.
	 */
	Handler handler = new ManagementHandler(this);
}
