/*
 * Form for publishing a used book: the user types or scans an ISBN, picks a cover by camera or
 * gallery, chooses a type and price, and enters contact details. A scan result (request 8) that
 * passes IsbnValidator fills the ISBN box and starts BookInfoThread. Camera (601) and gallery
 * (602) results store a path in imagePaths, which onResume loads into the cover view. The commit
 * button requires a name and at least one contact, then calls startPublish or, for a bad ISBN,
 * shows a warning dialog. startPublish copies the form into the string fields and runs
 * UploadBookThread unless a publish thread is alive.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.BitmapLoader;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.common.zxing.activity.CaptureActivity;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;
import cn.renvarel.infoplatform.scnu.schtool.usedbook.util.IsbnValidator;

import com.c.a.f;

import java.io.File;
import java.util.ArrayList;

public class UsedBookPublicAty extends Activity implements View.OnClickListener {

	// log
	String TAG = UsedBookPublicAty.class.getSimpleName() + "--";
	// 标签
	String bookInfoJson;
	// 加载界面
	Dialog loadingDialog;
	// 拍照选择对话框
	AlertDialog pickImageDialog;
	// 选取图片路径
	String imagePath = "";
    // 温馨提示
	private TextView tipView;
	// Button
	private Button isbnScanButton;
	private Button commitButton;
	private Thread isbnLookupThread;
	private Thread publishThread;
	private ImageButton leftButton;
	// 图片
	ImageView coverView;
	// 更改图片
	private Button changeImageButton;
	// 分享或求助
	private RadioGroup typeGroup;
	// EditText
	private EditText isbnInput; // ISBN号码
	EditText nameInput; // 书的名称
    EditText authorInput; // 作者
    EditText pressInput; // 出版社
    EditText publishTimeInput; // 出版时间
	private EditText phoneInput;
	private EditText shortNumberInput;
	private EditText qqInput;
	private EditText addressInput;
	EditText feeInput; // 价格
	private EditText remarkInput; // 备注
	// 用于记忆暂存的文本
	private String pendingText = "";
	// 价格
	private Spinner freeSpinner;
	private Dialog isbnWarningDialog; // ISBN错误警告Dialog
	// 上传提交的信息
	String typeCode = "1";
	String isbn = "";
	String bookName = "";
	String author = "";
	String press = "";
	String publishTime = "";
	String smallImageUrl = "";
	String largeImageUrl = "";
	String phone = "";
	String shortNumber = "";
	String qq = "";
	String address = "";
	/**
	 * "1" means free: startPublish then sends fee "0.0" and ignores feeInput.
	 */
	String feeType = "1";
	String fee = "";
	String remark = "";
	// 获取图片本地地址
	String cameraPath = "";
	// 图片地址
	ArrayList imagePaths = new ArrayList();
	// 豆瓣图书API需要的变量
	String requestPrefix = "http://api.douban.com/v2/book/isbn/";
	/**
	 * Lists the fields to request: title, author, publisher, pubdate and images.
	 */
	String requestSuffix = "fields=title,author,publisher,pubdate,images";
	// 数据更新Handler
	Handler handler = new UsedBookPublicHandler(this);

	/**
	 * 提交上传
	 */
	final void startPublish() {

		// 获取信息
		isbn = isbnInput.getText().toString();
		// Unlike onClick, isbn and bookName are read here without trim(). Phone, shortNumber and
		// qq are not reread, so they keep the values onClick stored.
		bookName = nameInput.getText().toString();
		author = authorInput.getText().toString();
		press = pressInput.getText().toString();
		publishTime = publishTimeInput.getText().toString();

		// Example: with feeType "1" and "12" typed in feeInput, fee becomes "0.0". With any other
		// feeType it becomes "12".
		if ("1".equals(feeType)) {
			fee = "0.0";
		} else {
			fee = feeInput.getText().toString();
		}

		address = addressInput.getText().toString();
		remark = remarkInput.getText().toString();

		// 开始上传
		if (publishThread == null || !publishThread.isAlive()) {
			// Shows the dialog only when a thread actually starts, so a second tap during an
			// upload does nothing.
			loadingDialog.show();
			publishThread = new UploadBookThread(this);
			publishThread.start();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 8 is the barcode scan launched from onClick; the scanned text comes back under
		// "result".
		if (requestCode == 8 && resultCode == RESULT_OK) {
			isbn = data.getExtras().getString("result");
			String existingIssn = isbnInput.getText().toString();
			// Only a non-empty ISBN accepted by IsbnValidator is used. Anything else shows a toast
			// and leaves the form unchanged.
			if (isbn != null && isbn.length() > 0
					&& new IsbnValidator().isValid(isbn)) {
				// 避免重复扫描，只有不相同时才更新UI
				if (!isbn.equals(existingIssn)) {
					// Clearing the looked-up fields only for a new ISBN keeps what the user typed
					// when the same code is scanned again.
					isbnInput.setText(isbn);
					nameInput.setText("");
					authorInput.setText("");
					pressInput.setText("");
					publishTimeInput.setText("");
				}

				// A lookup starts even for a repeated ISBN, unless one is still running.
				if (isbnLookupThread == null || !isbnLookupThread.isAlive()) {
					// 设置线程
					isbnLookupThread = new BookInfoThread(this);
					isbnLookupThread.start();
				}
			} else {
				Toast.makeText(this, "扫描出错，请重新扫描或手工输入",
						Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 601 && resultCode == RESULT_OK) {
			// The list is cleared before each add here, so only the latest pick is kept and
			// onResume shows it.
			if (imagePaths.size() > 0) {
				imagePaths.clear();
			}
			// The path comes from the cameraPath field; the result intent is not read for this
			// request.
			imagePaths.add(cameraPath);
		} else if (requestCode == 602 && resultCode == RESULT_OK) {
			if (data != null) {
				Uri selectedImageUri = data.getData();
				// Turns the gallery URI into a file path. A null path leaves the previous picture
				// in place.
				String picturePath = BitmapLoader.filePath(this, selectedImageUri);

				if (picturePath != null) {
					if (imagePaths.size() > 0) {
						imagePaths.clear();
					}
					imagePaths.add(picturePath);
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.usedbook_title_left_button_layout:
			finish();
			break;
		// 显示拍照选择对话框
		case R.id.usedbook_publish_changeimge_btn:
		// Both the change button and the cover itself open the camera-or-gallery chooser.
		case R.id.usedbook_publish_img_iv:
			pickImageDialog.show();
			break;
		case R.id.usedbook_publish_getisbn_btn:
			// 进入条形码扫描界面
			Intent openCameraIntent = new Intent(this, CaptureActivity.class);
			// Request code 8 routes the scan result to the first branch of onActivityResult.
			startActivityForResult(openCameraIntent, 8);
			break;
		case R.id.usedbook_publish_commit:

			isbn = isbnInput.getText().toString().trim();
	        bookName = nameInput.getText().toString().trim();
	        phone = phoneInput.getText().toString().trim();
	        shortNumber = shortNumberInput.getText().toString().trim();
	        qq = qqInput.getText().toString();

	        // Checks run in order: a name first, then at least one of phone, short number or QQ.
	        // QQ is not trimmed, so spaces alone count as filled.
	        if (bookName.length()==0){
	        	Toast.makeText(this, "书名不能为空", Toast.LENGTH_SHORT).show();
	        	break;
	        }
	        else{
	        if (phone.length()==0 && shortNumber.length()==0 && qq.length()==0){
	        	Toast.makeText(this, "长号,短号和qq必须填写其中之一", Toast.LENGTH_SHORT).show();
	        	break;
	        }
	        else{
			// 验证ISBN号
			if (isbn.length() > 0 && new IsbnValidator().isValid(isbn)) {
				startPublish();
			} else {
				// ISBN号码不合法提示
				isbnWarningDialog.show();
			}
			break;
	        }
	        }
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.usedbook_public);

		// 控件初始化
		tipView = (TextView) findViewById(R.id.tv_complete_usreinfo_tip);
		isbnScanButton = (Button) findViewById(R.id.usedbook_publish_getisbn_btn);
		leftButton = (ImageButton) findViewById(R.id.usedbook_title_left_button_layout);
		commitButton = (Button) findViewById(R.id.usedbook_publish_commit);
		coverView = (ImageView) findViewById(R.id.usedbook_publish_img_iv);
		changeImageButton = (Button) findViewById(R.id.usedbook_publish_changeimge_btn);
		typeGroup = (RadioGroup) findViewById(R.id.usedbook_publish_type_rg);
		isbnInput = (EditText) findViewById(R.id.usedbook_publish_isbn);
		nameInput = (EditText) findViewById(R.id.usedbook_publish_name);
		authorInput = (EditText) findViewById(R.id.usedbook_publish_author);
		pressInput = (EditText) findViewById(R.id.usedbook_publish_press);
		publishTimeInput = (EditText) findViewById(R.id.usedbook_publish_publishtime);
		freeSpinner = (Spinner) findViewById(R.id.usedbook_publish_isfree);
		feeInput = (EditText) findViewById(R.id.usedbook_publish_fee);
		phoneInput = (EditText) findViewById(R.id.usedbook_publish_phonenumber);
		shortNumberInput = (EditText) findViewById(R.id.usedbook_publish_shortnumber);
		qqInput = (EditText) findViewById(R.id.usedbook_publish_qq);
		addressInput = (EditText) findViewById(R.id.usedbook_publish_address);
		remarkInput = (EditText) findViewById(R.id.usedbook_publish_remark);

		// 绑定监听事件
		changeImageButton.setOnClickListener(this);
		isbnScanButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		coverView.setOnClickListener(this);
		// 构建对话框
		isbnWarningDialog = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("亲,ISBN号码检查不合法,错误的ISBN号会令别人找不到您的图书哦,是否确认发送")
				.setPositiveButton("确定",
						new UsedBookPublicConfirmListener(this))
				.setNegativeButton("取消",
						new UsedBookPublicCancelListener(this)).create();
		// The type and price listeners are given this activity, so they can update its fields such
		// as feeType.
		typeGroup.setOnCheckedChangeListener(new UsedBookPublicShareTypeListener(this));
		freeSpinner.setOnItemSelectedListener(new UsedBookPublicPriceSpinnerListener(this));
        
		loadingDialog = DialogFactory.createLoadingDialog(this);
		// 拍照选择
		pickImageDialog = new AlertDialog.Builder(this).setItems(new String[] {
				"拍照上传", "本地图片" }, new PhotoPickListener(this)).create();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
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
		// 如果取回图片路径，则绑定到目标控件
		if (imagePaths.size() > 0) {
			Bitmap thumbnailBitmap = BitmapLoader.loadBitmap(this,
					Uri.fromFile(new File((String) imagePaths.get(0))));
			coverView.setImageBitmap(thumbnailBitmap);
		}
		
		// 完善资料
		ActivityRecord record = MyApplication.getInstance().getUserInfo();
        // The tip is hidden only when long number, short number, QQ and dormitory are all
        // non-empty.
        if(record.telLong.length()>0
        		&&record.telShort.length()>0
        		&&record.qq.length()>0
        		&&record.dormitory.length()>0)
        	tipView.setVisibility(View.GONE);
        else
        	tipView.setVisibility(View.VISIBLE);
        
		// Contact inputs are refilled from the stored profile on each resume, replacing any edits
		// made before leaving the screen.
		if (record!=null) {
			phoneInput.setText(record.telLong);
			shortNumberInput.setText(record.telShort);
			qqInput.setText(record.qq);
			addressInput.setText(record.dormitory);
		}
	}

}
