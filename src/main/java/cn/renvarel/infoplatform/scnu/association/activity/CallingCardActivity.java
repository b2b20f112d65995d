/*
 * Shows an association's card, with head image, name and introduction, and lets the user follow or
 * unfollow it. onCreate reads associationID and source, looks the id up in the local Association
 * table to set interested, the button text and which sections show, then starts OneAssociationTask
 * to fetch the card, whose results go to CallingCardHandler. The follow button starts the publish
 * or cancel attention task depending on interested. The article sections either open a list screen
 * or, when the card was opened from that same list, finish back to it. The right title button
 * shows a dialog that confirms clearing the association's stored content.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.database.AssociationDao;
import cn.renvarel.infoplatform.scnu.association.entity.Association;
import cn.renvarel.infoplatform.scnu.association.remote.CancelAssoAttentionTask;
import cn.renvarel.infoplatform.scnu.association.remote.OneAssociationTask;
import cn.renvarel.infoplatform.scnu.association.remote.PublicAssoAttentionTask;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;
import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;
import cn.renvarel.infoplatform.scnu.common.zoomimgview.GalleryUrlActivity;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;

import java.util.ArrayList;

/**
 * 社团名片页
 *
 */
public class CallingCardActivity extends Activity implements OnClickListener{
	
	private View backButton;
	private View rightButton;
	/**
	 * Shown at the end of onCreate, before any fetched data arrives.
	 */
	LoadingDialog loadingDialog;
	private AlertDialog.Builder dialogBuilder;
	private AlertDialog dialog;
	View cardLayout;
	private View articleLayout;
	private View allArticleLayout;
	private ImageView headImage;
	private TextView nameView;
	private TextView introView;
	Button interestButton;
	private ImageLoader imageLoader;
	Association association;
	
	private String userId;
	String associationId;
	private String source;
	private Intent intent;
	/**
	 * True when the association has a row in the local table; it picks the follow or cancel task
	 * and whether the followed-articles section opens anything.
	 */
	boolean interested;
	
	AssociationDao database;
	private Cursor cursor;
	
	private Handler handler = new CallingCardHandler(this);
	
	/*更新名片*/
	final void bindCard(Association association) {
		
		/*绑定图片*/
		imageLoader.displayImage(association.getHeadUrl(), headImage);

		/*绑定名称，简介*/
		nameView.setText(association.getName());
		introView.setText(association.getIntroduction());
	}
		
	@Override
	public void onClick(View v) {
		
		switch(v.getId()) {
		case R.id.ibtn_title_bar_back:
			finish();
			break;
		case R.id.llyt_title_bar_right_one:
			dialog.show();
			break;
		case R.id.iv_calling_card_head:
			Intent headIntent = new Intent(this,GalleryUrlActivity.class);
			ArrayList<String> urlList = new ArrayList<String>();
			// The gallery gets a one-element list holding just the head image URL.
			urlList.add(association.getHeadUrl());
			headIntent.putExtra("urls", urlList);
			startActivity(headIntent);
			break;
		case R.id.llyt_association_card_article:
			/*
			 * 当源自"社团简要介绍（关注社团）"且点击的是"已关注的社团"时
			 */
			if("BriefInterestedActivity".equals(source)
					&& interested) {
				// Opened from the followed-articles screen, which is still below this card, so
				// finishing returns to it rather than opening a second copy.
				finish();
				break;
			}
			/*
			 * 跳转"社团简要介绍（关注社团）"
			 */
			if(interested) {
			// When not followed, a tap on this section does nothing.
			Intent briefIntent = new Intent(this,BriefInterestedActivity.class);
			// BriefInterestedActivity reads this parcel as its association and uses its name and
			// id at once, so association must be set by the time of the tap.
			briefIntent.putExtra("association", association);
			briefIntent.putExtra("associationID", associationId);
			briefIntent.putExtra("source", "CallingCardActivity");
			startActivity(briefIntent);
			}
			
			break;
		case R.id.llyt_association_card_all_article:
			// Opened from the all-articles list, so finishing returns to it.
			if("BriefAllActivity".equals(source)) 
			{finish();break;}
			
			Intent enterIntent = new Intent(this,BriefSingleActivity.class);
			
			// BriefSingleActivity shows assoName as its title only because the source below is
			// CallingCardActivity.
			enterIntent.putExtra("assoName", association.getName());
			enterIntent.putExtra("associationID", associationId);
			enterIntent.putExtra("source", "CallingCardActivity");
			startActivity(enterIntent);
			break;
		case R.id.btn_calling_card_add_interested:
			// Each tap starts one network thread; which one depends on interested, and both report
			// to handler.
			if(!interested)  {
				new PublicAssoAttentionTask(handler, association.getId(),
										userId).start();
			} else {
				new CancelAssoAttentionTask(handler, association.getId(),
										userId).start();
			}
			
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.association_calling_card_activity);	
		
		/*获取控件引用*/
		backButton = findViewById(R.id.ibtn_title_bar_back);
		rightButton = findViewById(R.id.llyt_title_bar_right_one);
		cardLayout = findViewById(R.id.llyt_association_callingcard);
		articleLayout = findViewById(R.id.llyt_association_card_article);
		allArticleLayout = findViewById(R.id.llyt_association_card_all_article);
		headImage = (ImageView)findViewById(R.id.iv_calling_card_head);
		nameView = (TextView)findViewById(R.id.tv_calling_card_name);
		introView = (TextView)findViewById(R.id.tv_calling_card_introdution);
		interestButton = (Button)findViewById(R.id.btn_calling_card_add_interested);
		
		// The signed-in user's account identifies who follows or unfollows.
		userId = ((MyApplication)getApplication()).getUserInfo().account;
		database = new AssociationDao(this);
		imageLoader = new ImageLoader(this);
		
		/*interestButton按钮标签*/
		interestButton.setEnabled(false);
		interested = false;
		
		intent = getIntent();
		associationId = intent.getStringExtra("associationID");
		source = intent.getStringExtra("source");
		
		// With no id in the intent, no lookup or fetch is started, yet the loading dialog below is
		// still shown.
		if(null!= associationId) {
		
			cursor = database.database.rawQuery("select Id,Name,Introdution,HeadURL from Association where Id=?",new String[]{associationId});
			// Only the presence of a row matters here; its columns are not read.
			if(cursor.moveToNext()) {//本地可获得相应association对象，说明已关注
				interested = true;
				articleLayout.setVisibility(View.VISIBLE);
				interestButton.setText("取消关注");
				
			} else {
				interested = false;       
				/*隐藏右侧按钮*/
				rightButton.setVisibility(View.GONE);     
				interestButton.setText("关注");
			}			    
			// The card fetch runs whether or not the association is followed.
			new OneAssociationTask(this, handler, this.associationId).start();		
		}
		
		
		/*
		 * AlertDialog实例化
		 */
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("提示")
		.setMessage("将清除该社团所有历史内容？")
		.setPositiveButton("清除内容",new CallingCardConfirmListener(this))
		.setNegativeButton("取消", new CallingCardCancelListener(this));
		// Built once here and shown from onClick on the right title button.
		dialog = dialogBuilder.create();
		
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		
		/*注册监听*/
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		headImage.setOnClickListener(this);
		interestButton.setOnClickListener(this);
		articleLayout.setOnClickListener(this);
		allArticleLayout.setOnClickListener(this);
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the database opened by AssociationDao in onCreate.
		database.database.close();
		
	}
	
	/**
	 * Only delegates to the default key handling.
	 */
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) 
	 {    
	    return super.onKeyDown(keyCode, event);
	} 
	
	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");
		com.c.a.f.a(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);
	}
}
