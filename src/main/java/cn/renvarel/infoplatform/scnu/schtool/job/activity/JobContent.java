/*
 * Shows the body of one job posting in a WebView. onStart reads the "contenturl" and "contenttype"
 * extras, picks the server endpoint from the type, and starts a ContentLoadTask. showContent is
 * the static entry that renders an HTML string into webView. Because loading starts in onStart, it
 * runs again every time the screen returns to the foreground.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;

public class JobContent extends Activity {

	/**
	 * 全局变量：内容的access路径（即取json数组的url参数）
	 */
	String contentUrl;

	/**
	 * 全局变量：获取内容的服务器地址
	 */
	String url = "http://campus-service.example/index.php/job_c/reJobContent_Careertalk";

	/**
	 * 全局变量：内容的开放类型
	 */
	private String contentType;

	
    final String mimeType="text/html";//网页默认类型
    final String encoding="utf-8";//网页默认编码

	/**
	 * 全局变量：网页视图
	 */
	WebView webView;

	/**
	 * 全局变量：加载中对话框
	 */
	Dialog loadingDialog;

	/**
	 * 把取得的网页内容显示到网页视图中
	 */
	static void showContent(JobContent content, String data) {
		try {
			// The HTML string is rendered directly with about:blank as its base. Any exception is
			// only printed.
			content.webView.loadDataWithBaseURL("about:blank", data, "text/html", "utf-8", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job_content);
		webView = (WebView) findViewById(R.id.job_content_webview);
		loadingDialog = DialogFactory.createLoadingDialog(JobContent.this);
		
		//设置webview
        WebSettings ws = webView.getSettings();
        ws.setCacheMode(WebSettings.LOAD_DEFAULT);  
		ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);//设置可以使用js窗口
        ws.setBuiltInZoomControls(true);//设置显示缩放按钮
        ws.setAppCacheEnabled(true); // 设置应用缓存
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes the next onStart read the extras of the newest intent rather than those
		// of the intent that first created the activity.
		setIntent(intent);
	}

	// 在Activity页面停止使用时候统计
	public void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");

		com.c.a.f.a(this);
	}

	public void onResume() {
		super.onResume();
		com.c.a.f.a("SplashScreen");

		com.c.a.f.b(this);
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		//接收数据
		contentUrl = this.getIntent().getStringExtra("contenturl");
		contentType = this.getIntent().getStringExtra("contenttype");
		
		// The "contenttype" extra is required, because equals is called on it directly. The value
		// "1" selects the careertalk endpoint, and any other value selects the recruit one.
		if (contentType.equals("1"))
			url = "http://campus-service.example/index.php/job_c/reJobContent_Careertalk";
		else
			url = "http://campus-service.example/index.php/job_c/reJobContent_recruit";

		// 执行异步显示数据
		new ContentLoadTask(this, (byte) 0).execute(new String[0]);
	}
}
