/*
 * Shows one used book's details. onCreate binds the views, fills name, author, publisher, ISBN and
 * fee from the launching intent's extras, and keeps the cover URL in imageUrl. onResume then shows
 * the loading dialog and starts UsedBookDetailThread with the intent's "contentid", so a new
 * download thread starts every time the screen returns to the foreground. detailHandler is
 * constructed with this activity. A cover click opens UsedbookImageDetailAty with a URL derived
 * from imageUrl, and the title button finishes the screen.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;

import com.c.a.f;

import java.io.File;

/**
 * @info 旧书详情界面
 */
public class UsedBookDetailAty extends Activity implements View.OnClickListener {

	// log
	String logTag = UsedBookDetailAty.class.getSimpleName() + "--";
	// 控件
	private TextView bookNameView;
	private TextView authorView;
	private TextView publisherView;
	private TextView isbnView;
	private TextView feeView;
	TextView pubdateView;
	TextView nicknameView;
	TextView phoneView;
	TextView qqView;
	TextView addressView;
	TextView remarkView;
	private ImageButton leftButton;
	ImageView coverImage;
	// 加载界面
	Dialog loadingDialog;
	// 文件
	File imageFile;
	// 键值
	String savedText;
	// 数据绑定变量
	String title = "";
	String subtitle = "";
	String notes = "";
	String source = "";
	String status = "";
	String extra = "";
	/**
	 * Replaced in onCreate by the "imageurl" extra, which may be null, so onClick tests for null
	 * before using it.
	 */
	String imageUrl = "";
	String lastText = "";
	// 海报下载
	Handler detailHandler = new UsedBookDetailHandler(UsedBookDetailAty.this);

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.usedbook_detail_title_left_button_layout:
			finish();
			break;
		case R.id.usedbook_detail_iv:
			// Only http URLs open the enlarged view. The URL must also contain both "_" and ".",
			// because a lastIndexOf of -1 is not a valid substring bound.
			if (imageUrl != null && imageUrl.startsWith("http")) {
				// Example: ".../cover_small.jpg" keeps ".../cover" plus ".jpg", giving
				// ".../cover.jpg". The key "iamgeurl" must match the one UsedbookImageDetailAty
				// reads.
				Intent intent = new Intent(this, UsedbookImageDetailAty.class);
				// 去掉最后一个"_"到扩展名之间的部分
				intent.putExtra("iamgeurl", imageUrl.substring(0, imageUrl.lastIndexOf("_"))
						+ imageUrl.substring(imageUrl.lastIndexOf(".")));
				startActivity(intent);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.usedbook_detail);

		// 控件初始化
		leftButton = (ImageButton) findViewById(R.id.usedbook_detail_title_left_button_layout);
		bookNameView = (TextView) findViewById(R.id.book_name_tv);
		coverImage = (ImageView) findViewById(R.id.usedbook_detail_iv);
		authorView = (TextView) findViewById(R.id.usedbook_detail_author_tv);
		publisherView = (TextView) findViewById(R.id.usedbook_detail_publisher_tv);
		pubdateView = (TextView) findViewById(R.id.usedbook_detail_pubdate_tv);
		isbnView = (TextView) findViewById(R.id.usedbook_detail_isbn_tv);
		feeView = (TextView) findViewById(R.id.usedbook_detail_fee_tv);
		nicknameView = (TextView) findViewById(R.id.usedbook_detail_nickname_tv);
		phoneView = (TextView) findViewById(R.id.usedbook_detail_phone_tv);
		qqView = (TextView) findViewById(R.id.usedbook_detail_qq_tv);
		addressView = (TextView) findViewById(R.id.usedbook_detail_address_tv);
		remarkView = (TextView) findViewById(R.id.usedbook_detail_remark_tv);

		// 取出页面跳转的标题文字，并且设置标题
		Bundle bundle = this.getIntent().getExtras();
		// The bundle is dereferenced without a check, so this activity must be started with
		// extras.
		bookNameView.setText(bundle.getString("bookname")); // 图书名称
		authorView.setText(bundle.getString("author")); // 作者
		publisherView.setText(bundle.getString("publisher")); // 出版社
		isbnView.setText(bundle.getString("isbn")); // isbn
		feeView.setText(bundle.getString("fee")); // 价格
		imageUrl = bundle.getString("imageurl"); // 封面图片url

		// 加载界面
		loadingDialog = DialogFactory.createLoadingDialog(this);

		leftButton.setOnClickListener(this);
		coverImage.setOnClickListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		f.b("SplashScreen");
		f.a(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		f.a("SplashScreen");
		f.b(this);

		Intent intent = getIntent();
		// contentid is read again on every resume rather than cached, so returning from the image
		// view requests the same details again.
		String contentId = intent.getStringExtra("contentid");
		Log.i("usedbook", logTag + contentId);
		// The dialog was built in onCreate, which always runs before onResume, so it exists here.
		loadingDialog.show();
		// 下载内容详情
		UsedBookDetailThread dpt = new UsedBookDetailThread(this, contentId);
		dpt.start();
	}

}
