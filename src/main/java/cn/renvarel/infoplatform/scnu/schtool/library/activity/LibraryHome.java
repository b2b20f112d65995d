/*
 * Library start screen: it takes a search keyword, opens a drop-down menu from the title bar, and
 * routes to the search, login or local-favorites screens. onCreate inflates the menu layout on its
 * own and wraps it in a focusable PopupWindow anchored to the favorites button. The menu's two
 * buttons share this activity's click handler with the title and search buttons. A focus listener
 * on the search field shows or hides the soft keyboard. On destroy it writes an encrypted value
 * into the same preference file that LibraryLoginAty and LibraryMyselfFragmentAty open.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.CipherHelper;

/**
 * 图书馆首页的活动.
 * */
public class LibraryHome extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener {

	// 标题栏的两个操作按钮
	private ImageButton backButton;
	private ImageButton favoriteButton;

	// 点击收藏夹后的浮框的控件
	private Button loginButton;
	private Button favoriteMenuButton;
	/**
	 * Inflated with a null parent, so it lives only inside the popup and is not part of the
	 * activity layout.
	 */
	private View moreView;// 添加视图

	private PopupWindow morePopup;// 添加弹窗——我的等页面

	// 程序主页的控件
	private EditText searchEdit;
	private Button searchButton;

	// 输入法管理器
	private InputMethodManager inputMethodManager;
	// SharedPreferences
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private CipherHelper crypto;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.library_home_title_left_back_layout:
			this.finish();
			break;
		case R.id.library_home_title_right_favorite_layout:
			// 如果popup没有打开，则打开
			if (!morePopup.isShowing()) {
				morePopup.showAsDropDown(v, 3, 3);
			}
			break;
		case R.id.library_search_btn:
			// 搜索按钮
			searchEdit.clearFocus();// 清除焦点
			String keyword = searchEdit.getText().toString().trim();

			// Whitespace-only input trims to empty and is rejected with a toast. LibrarySearch
			// receives the trimmed text under the extra key keyword.
			if (TextUtils.isEmpty(keyword)) {
				Toast.makeText(this, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
				return;
			}

			Intent intent = new Intent(this, LibrarySearch.class);
			intent.putExtra("keyword", keyword);

			this.startActivity(intent);
			break;
		case R.id.btn_library_myself_login:
			// The menu is dismissed before the next screen starts, so it is closed when the user
			// comes back.
			morePopup.dismiss();
			Intent intent1 = new Intent(this, LibraryLoginAty.class);
			startActivity(intent1);
			break;
		case R.id.btn_library_myself_favority:
			morePopup.dismiss();
			Intent intent2 = new Intent(this, LibrarylocalFavorite.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.library_home);

		// 初始化相应控件
		searchButton = (Button) findViewById(R.id.library_search_btn);
		searchEdit = (EditText) findViewById(R.id.library_search_et);

		backButton = (ImageButton) findViewById(R.id.library_home_title_left_back_layout);
		favoriteButton = (ImageButton) findViewById(R.id.library_home_title_right_favorite_layout);

		moreView = LayoutInflater.from(this).inflate(
				R.layout.library_myself_more, null);

		loginButton = (Button) moreView.findViewById(R.id.btn_library_myself_login);
		favoriteMenuButton = (Button) moreView
				.findViewById(R.id.btn_library_myself_favority);

		// 为按钮添加监听器
		backButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);

		loginButton.setOnClickListener(this);
		favoriteMenuButton.setOnClickListener(this);

		searchButton.setOnClickListener(this);

		searchEdit.setOnFocusChangeListener(this);

		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		morePopup = new PopupWindow(moreView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is needed for setOutsideTouchable to take effect, so a touch
		// outside closes the popup. setFocusable lets the popup take key events such as back.
		morePopup.setBackgroundDrawable(new BitmapDrawable());
		morePopup.setFocusable(true);
		morePopup.setOutsideTouchable(true);
		morePopup.setAnimationStyle(android.R.style.Animation_Dialog);
		morePopup.setTouchable(true);
		morePopup.update();

		// SharedPreferences
		preferences = this.getSharedPreferences("qph3obVjUi2bbrxv",
				Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		crypto = new CipherHelper();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs whenever this activity is destroyed and overwrites this key with the encrypted
		// literal nologin. Logout in LibraryMyselfFragmentAty sets the same key to an empty
		// string.
		preferencesEditor.putString(
				"xmwl2cS",
				crypto.encrypt("nologin"));
		preferencesEditor.commit();
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The manager comes from getSystemService in onCreate; the check skips keyboard handling
		// when it is null.
		if (inputMethodManager != null)
			if (hasFocus) {
				inputMethodManager.showSoftInput(searchEdit, 0);
			} else {
				inputMethodManager.hideSoftInputFromWindow(
						searchEdit.getWindowToken(), 0);
			}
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
	}

}
