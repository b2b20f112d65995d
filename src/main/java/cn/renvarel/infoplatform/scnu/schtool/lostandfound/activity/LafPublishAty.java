/*
 * Screen for publishing a lost-and-found post, either a found student card (publishType "1":
 * college, number, name, phone) or another item (title and free text). Up to three images are
 * gathered into imagePathList from the camera or gallery through pickDialog and onActivityResult,
 * and onResume redraws the three image slots from that list. Committing validates the form in
 * submitTopic, builds summary and detail, and runs PublishTopicTask on uploadThread. uploadImages
 * then starts one UploadImageThread per picked image for a content id. Worker threads report back
 * through handler, a PublishHandler.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.BitmapLoader;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.lostandfound.constants.LafConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表失物招领的activity
 */
public class LafPublishAty extends Activity implements View.OnClickListener {

	static final String logTag = LafPublishAty.class.getSimpleName()+"--";
	/**
	 * handler做一些handle处理
	 */
	Handler handler = new PublishHandler(this);
	/**
	 * 3个image,1个仅仅替代image
	 */
	ImageView image1View,image2View,image3View;
	/**
	 * 后退button
	 */
	ImageButton backButton;
	/**
	 * Its text is passed as the content id to uploadImages when the resend button is pressed.
	 */
	StringBuilder imagePaths;
	/**
	 * 提交发布内容的线程
	 */
	Thread uploadThread;

	/**
	 * 用于获取图片,并将图片显示在相应的ImageView控件中
	 */
	AlertDialog pickDialog;
	/**
	 * 加载信息的progressDialog
	 */
	Dialog progressDialog;
	/**
	 * 类型radiogroup,用于选中学生证/其他,物品类型spinner--spin_laf_add_thing_type
	 */
	RadioGroup typeGroup;
	Spinner thingTypeSpinner,collegeSpinner;
	/**
	 * 显示拾到学生证或者其他物品的布局
	 */
	LinearLayout stuCardLayout, othersLayout;
	/**
	 * 下拉列表
	 */
	ArrayAdapter thingTypeAdapter,collegeAdapter;
	EditText stuNoEdit, stuNameEdit, contactPhoneEdit, titleEdit, contentEdit;
	
	boolean[] slotFlags = new boolean[3];
	
	String[] institutes = new String[0];

	String defaultType = "1";//缺省
	String summary = "";//失物招领标题
	String detail = "";//详细信息
	String flagStatus = "0";
	/**
	 * 发表的类型--学生证/其他
	 */
	String publishType = "1";//缺省是学生证
	/**
	 * No view fills college here, but submitTopic requires it; while it is empty, a student-card
	 * post is refused.
	 */
	String college = "";
	String stuNo = "";
	String stuName = "";
	String contactPhone = "";
	Button commitButton,resendButton;
	/**
	 * 暂时存放图片路径
	 */
	String tmpUri = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.laf_add_topic);

		// 耗时操作放在其他线程中处理
		LoadInstitutesThread loadInstitutesThread = new LoadInstitutesThread(this);
		loadInstitutesThread.start();
		
		backButton = (ImageButton)findViewById(R.id.laf_addtopic_title_left_button_layout);
		typeGroup = (RadioGroup) findViewById(R.id.rg_laf_add_topic_type);
		thingTypeSpinner = (Spinner) findViewById(R.id.spin_laf_add_thing_type);
		collegeSpinner = (Spinner) findViewById(R.id.spin_laf_add_college);
		stuCardLayout = (LinearLayout)findViewById(R.id.llyt_laf_stu_card);
		othersLayout = (LinearLayout)findViewById(R.id.llyt_laf_others);
		stuNoEdit = (EditText) findViewById(R.id.et_laf_add_topic_stu_no);
		stuNameEdit = (EditText) findViewById(R.id.et_laf_add_topic_stu_name);
		contactPhoneEdit = (EditText) findViewById(R.id.et_laf_add_topic_contact_phone);
		titleEdit = (EditText)findViewById(R.id.et_laf_add_topic_title);
		contentEdit = (EditText)findViewById(R.id.et_laf_add_topic_content);
		commitButton = (Button)findViewById(R.id.btn_laf_add_topic_commit);
		resendButton = (Button)findViewById(R.id.btn_laf_add_topic_send_image_again);
		//3个imageView
		image1View = (ImageView)findViewById(R.id.iv_laf_addimage_iv1);
		image2View = (ImageView)findViewById(R.id.iv_laf_addimage_iv2);
		image3View = (ImageView)findViewById(R.id.iv_laf_addimage_iv3);
		
		// create a progress dialog for this activity
		progressDialog = DialogFactory.create(this);
		
		backButton.setOnClickListener(this);
		thingTypeAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item, LafConstants.types);
		thingTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		thingTypeSpinner.setAdapter(thingTypeAdapter);
		thingTypeSpinner.setOnItemSelectedListener(new LafTypeSelectListener(this));
		
		
		commitButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		

		// 注册3个ImageView的点击事件
		image1View.setOnClickListener(this);
		image2View.setOnClickListener(this);
		image3View.setOnClickListener(this);

		// Camera and gallery results come back to onActivityResult under request codes 403 and
		// 404.
		pickDialog = new AlertDialog.Builder(this)
				.setItems(new String[] {"拍照上传", "本地图片" },new PublishImageSourceListener(this)).create();

	}
	
	/**
	 * 提交之前对输入进行简单的处理
	 */
	private void submitTopic() {

		// Student-card path: college, number, name and phone must all be non-empty after trimming,
		// otherwise a toast is shown and nothing is sent.
		if ("1".equals(publishType)) {//学生证
			stuNo = stuNoEdit.getText().toString().trim();
			stuName = stuNameEdit.getText().toString().trim();
			contactPhone = contactPhoneEdit.getText().toString().trim();
			if (college.length() == 0 || stuNo.length() == 0
					|| stuName.length() == 0 || contactPhone.length() == 0) {
				Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
				return;
			}
			// The fields are joined with '|'; for example, college C, number 2012 and name N give
			// "C|2012|N". This is the same separator that onClick rejects in free titles.
			summary = college + "|" + stuNo + "|" + stuName;
			detail = "学院: " + college + "; 学号: " + stuNo + "; 姓名: " + stuName
					+ "; 请联系: " + contactPhone;
		} else {//其他物品
			summary = titleEdit.getText().toString().trim();
			detail = contentEdit.getText().toString().trim();
			if (summary.length() == 0 || detail.length() == 0) {
				Toast.makeText(this,"请输入内容", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Only one publish thread runs at a time: a commit while it is alive is ignored, and the
		// progress dialog is shown just before a new one starts.
		if (uploadThread == null || !uploadThread.isAlive()) {  
            progressDialog.show();  
            uploadThread = new Thread(new PublishTopicTask(this));  
            uploadThread.start();  
		}
	}
	
	/**
	 * 处理每个ImageView的显示逻辑
	 * @param imageNum
	 * @param imageViewId
	 */
	private void handleImageSlot(int imageNum,int imageViewId){
		String imagePath;
		// imageNum is the count of picked images and imageViewId the slot index. The slot equal to
		// the count is the add placeholder and opens pickDialog; a lower slot opens
		// LafImageDetailAty with that image's path. For example, with 1 image, slot 1 adds and
		// slot 0 shows. Since slots run 0 to 2, picking stops once the count reaches 3.
		if (imageNum == imageViewId) {
			pickDialog.show();
		} else {
			Intent intent = new Intent(this, LafImageDetailAty.class);
			imagePath = (String) imagePathList.get(imageViewId);
			intent.putExtra("imagePath", imagePath);
			intent.putExtra("startClass", "topic");
			startActivity(intent);
		}
	}

	/**
	 * 上传图片到图片服务器
	 */
	final void uploadImages(String contentId) {
		// Starts one thread per picked image, each given its index into imagePathList and the same
		// contentId; the threads run concurrently with no order among them.
		for (int i = 0; i < imagePathList.size(); i++) {
			UploadImageThread uploadImageThread = new UploadImageThread(this,i,contentId);
			uploadImageThread.start();
		}
	}

	/**
	 * 放照相和选取本地相片后的回调
	 * 
	 * @param requestCode
	 *            403:拍照,404:本地图片
	 * @param resultCode
	 * @param data
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 403:// 拍照
			if (resultCode == RESULT_OK) {//返回成功
				// The camera result adds whatever path tmpUri holds; the gallery branch below adds
				// a path only when BitmapLoader can resolve the returned URI.
				imagePathList.add(tmpUri);
			}
			break;
		case 404:

			if (resultCode == RESULT_OK && data != null) {
				Uri imgpath = data.getData();
				String result = BitmapLoader.filePath(this, imgpath);
				if (result != null) {//将获得的image放入list
					imagePathList.add(result);
				}
			}
			break;
		}
	}

	// 后退button,ImageView被点击的处理逻辑
	@Override
	public void onClick(View v) {
		int n = imagePathList.size();
		switch(v.getId()){
		case R.id.laf_addtopic_title_left_button_layout:
			finish();
			break;
		case R.id.iv_laf_addimage_iv1:
			handleImageSlot(n,0);
			break;
		case R.id.iv_laf_addimage_iv2:
			handleImageSlot(n,1);
			break;
		case R.id.iv_laf_addimage_iv3:
			handleImageSlot(n,2);
			break;
			
		case R.id.btn_laf_add_topic_commit:
			// For other items the title is read here first, and any '|' in it stops the submit
			// before submitTopic reads it again.
			if("2".equals(publishType)){
				summary = titleEdit.getText().toString().trim();
				if(summary.indexOf("|")>=0){//标题包含非法字符
					Toast.makeText(this, "标题含有非法字符,请重新输入", Toast.LENGTH_SHORT).show();
					break;
				}else{
					submitTopic();
				}
			}else{
				submitTopic();
			}
			break;
			
		case R.id.btn_laf_add_topic_send_image_again://发生错误时再给予用户一次机会
			// Sends every image in imagePathList again, with imagePaths' text as the content id.
			uploadImages(imagePaths.toString());
				break;
		}
	}
	
	public void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");
		com.c.a.f.a(this);
	}

	/**
	 * Paths of the picked images in slot order, kept at three or fewer by handleImageSlot; a raw
	 * list holding String values.
	 */
	List imagePathList = new ArrayList();
	/**
	 * 根据已选图片的数量刷新ImageView的显示
	 */
	protected void onResume() {
		super.onResume();
		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);
		// Redraws the slots from the count: filled slots get their bitmap, the next slot shows the
		// add placeholder, and later slots are invisible. With 3 images no placeholder remains.
		switch (imagePathList.size()) {
		case 0:
			image1View.setVisibility(View.VISIBLE);
			image2View.setVisibility(View.INVISIBLE);
			image3View.setVisibility(View.INVISIBLE);
			image1View.setImageResource(R.drawable.lost_and_found_addimage);
			break;
		case 1:
			image1View.setVisibility(View.VISIBLE);
			Bitmap bitmap1 = BitmapLoader.load(this, Uri.fromFile(new File((String) imagePathList.get(0))));
			image1View.setImageBitmap(bitmap1);
			image2View.setVisibility(View.VISIBLE);
			image2View.setImageResource(R.drawable.lost_and_found_addimage);
			image3View.setVisibility(View.INVISIBLE);
			break;
		case 2:
			image1View.setVisibility(View.VISIBLE);
			Bitmap bitmap2 = BitmapLoader.load(this, Uri.fromFile(new File((String) imagePathList.get(0))));
			image1View.setImageBitmap(bitmap2);
			image2View.setVisibility(View.VISIBLE);
			Bitmap bitmap3 = BitmapLoader.load(this, Uri.fromFile(new File((String) imagePathList.get(1))));
			image2View.setImageBitmap(bitmap3);
			image3View.setVisibility(View.VISIBLE);
			image3View.setImageResource(R.drawable.lost_and_found_addimage);
			break;
		case 3:
			image1View.setVisibility(View.VISIBLE);
			Bitmap bitmap4 = BitmapLoader.load(this, Uri.fromFile(new File((String) imagePathList.get(0))));
			image1View.setImageBitmap(bitmap4);
			image2View.setVisibility(View.VISIBLE);
			Bitmap bitmap5 = BitmapLoader.load(this, Uri.fromFile(new File((String) imagePathList.get(1))));
			image2View.setImageBitmap(bitmap5);
			image3View.setVisibility(View.VISIBLE);
			Bitmap bitmap6 = BitmapLoader.load(this, Uri.fromFile(new File((String) imagePathList.get(2))));
			image3View.setImageBitmap(bitmap6);
			break;
			
		}
	}
}
