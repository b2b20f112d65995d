/*
 * Shows one new-student guide article in a web view. onCreate reads the article id and title from
 * the launching intent's extras and chooses a cache mode from the network state. It then builds
 * the page URL from the id and loads it; the share button reuses that same URL. The image bridge
 * and ContentWebViewClient are attached so that tapping a picture opens it full screen.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.widget.ProgressWebView;
import cn.renvarel.infoplatform.scnu.management.activity.ShareHelper;

import com.c.a.f;

/**
 * 信息内容页
 *
 */

public class NewStuContentActivity extends Activity implements View.OnClickListener {

	private ImageButton backButton,shareButton;//返回按钮，分享按钮
	private ShareHelper shareHelper;
	ProgressWebView webView;
	private TextView titleView;
	/**
	 * contentId holds the "ContextUrl" extra, which is only the page name; a full URL is made by
	 * appending ".html" to it under the entrance path.
	 */
	private String contentId,title="";
	final String mimeType = "text/html";
	final String encoding = "UTF-8";
	private static final String webViewCachePath  = Environment.getExternalStorageDirectory()+"/infoplatform/scnu/WebView"; 
	private String cachedHtml = "";
	/**
	 * Kept so that ShareHelper receives the same bundle onCreate got; it is null on a first
	 * launch.
	 */
	Bundle savedInstanceState;
	public void onClick(View v) {
		switch(v.getId()){
		//返回按钮
		case R.id.btn_entrance_content_back:
			finish();
			break;
		//分享按钮
		case R.id.btn_entance_content_share:
			// The dialog gets the article title and the page URL twice, and both URLs are built
			// from contentId.
			shareHelper.showShareDialog("与好友分享 华师 新生入学\n", 
   				 title, "http://content.example/interaction/entrance/"+contentId+".html", "http://content.example/interaction/entrance/"+contentId+".html", title);
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newstu_entrance_content);
		//获取webView
		 webView =(ProgressWebView)findViewById(R.id.NewStuContentWebView);
		 // Stored before ShareHelper is created below, because that constructor is given this
		 // field.
		 this.savedInstanceState = savedInstanceState;
		 //获取webSettings   
	        WebSettings webSettings = webView.getSettings();  
	        //判断联网状况
	        boolean netState = false;  
	        // info stays null when there is no active network, for example in airplane mode, and
	        // that counts as offline.
	        NetworkInfo info = null;  
	        if(this != null){  
	            ConnectivityManager manager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);  
	            info = manager.getActiveNetworkInfo();  
	            //info == null 的时候为飞行模式  
	            netState = info == null?false:info.isAvailable();  
	        }  
	        //根据联网情况，设置加载模式，优先使用本地缓存    
	        if(netState){  
	            // When online, the normal cache rules apply.
	            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);  
	        }else{
	            // When offline, any cached copy is used even if it is stale, and the network is
	            // tried only when nothing is cached.
	            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  
	        }
	        
	        webSettings.setJavaScriptEnabled(true);  
	        webSettings.setDomStorageEnabled(true);
	        webSettings.setDatabaseEnabled(true);             
	        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);    
	      
	        // 设置Application Caches的大小     
	        webSettings.setAppCacheMaxSize(8388608L);    
	        webSettings.setAllowFileAccess(true);    
	        backButton = (ImageButton) findViewById(R.id.btn_entrance_content_back);
	    	shareButton = (ImageButton) findViewById(R.id.btn_entance_content_share);
	    	titleView = (TextView) findViewById(R.id.tv_entrance_content_title);
	    	backButton.setOnClickListener(this);
			shareButton.setOnClickListener(this);
			Intent getIntent = getIntent();
			Bundle extras = getIntent.getExtras();
			// getExtras() is null when the intent carries no extras, so the launcher must always
			// supply both "ContextUrl" and "entranceTitle".
			contentId = extras.getString("ContextUrl");
			title = extras.getString("entranceTitle");
			titleView.setText(title);
			shareHelper = new ShareHelper(this, getIntent, this, this.savedInstanceState);
			// For example, a contentId of 12 loads the page 12.html under the entrance path.
			webView.loadUrl("http://content.example/interaction/entrance/"+contentId+".html");
			// The name "imagelistner" must match the window.imagelistner call that
			// ContentWebViewClient injects.
			webView.addJavascriptInterface(new ImageListener(NewStuContentActivity.this,NewStuContentActivity.this), "imagelistner");
			// The onPageFinished of this client adds the image click handlers.
			webView.setWebViewClient(new ContentWebViewClient(NewStuContentActivity.this));
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		f.a("SplashScreen");
		f.b(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		f.b("SplashScreen");
		f.a(this);
	}
	
}
