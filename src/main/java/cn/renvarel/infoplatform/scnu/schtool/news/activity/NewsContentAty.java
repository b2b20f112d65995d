/*
 * Shows one news article in a WebView and lets the user share it or go back. The article URL and
 * title arrive as intent extras, and the page loads with JavaScript and DOM storage on. A download
 * listener hands http downloads to other apps, and a page client re-injects the image click script
 * after each load. That script calls the bridge registered as imagelistner, which opens a tapped
 * image full screen.
 */
package cn.renvarel.infoplatform.scnu.schtool.news.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.widget.ImageButton;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.widget.ProgressWebView;
import cn.renvarel.infoplatform.scnu.management.activity.ShareHelper;

public class NewsContentAty extends Activity implements OnClickListener {
    final static String       LOG_TAG        = NewsContentAty.class
                                                     .getSimpleName() + "--";
    ProgressWebView           webView;
    private ImageButton       backButton;
    private ImageButton       shareButton;
    String                    defaultText    = "";
    String                    emptyText      = "";
    private String            newsTitle      = "";
    private String            contentUrl     = "";
    private ShareHelper       shareHelper;
    Bundle                    savedBundle    = null;

    // make every image on the page call back into the "imagelistner" bridge
    void injectImageClickListener() {
        // Runs through loadUrl with a javascript: URL, so each call sets the onclick of every img
        // present at that moment; images added to the page later get no handler.
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    objs[i].onclick=function()      {          window.imagelistner.openImage(this.src);      }  }})()");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_news_content_share:
                // Shares a fixed prefix text together with the title and the article URL, and each
                // of those two is passed twice.
                shareHelper.showShareDialog("与好友分享 华师新闻\n", newsTitle,
                        contentUrl, contentUrl, newsTitle);
                break;
            case R.id.btn_news_content_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_content);
        savedBundle = savedInstanceState;
        webView = (ProgressWebView) findViewById(R.id.wb_news_content);
        backButton = (ImageButton) findViewById(R.id.btn_news_content_back);
        shareButton = (ImageButton) findViewById(R.id.btn_news_content_share);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        WebSettings webSettings = webView.getSettings();
        // 设置WebView属性，能够执行Javascript脚本
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// //WebSettings.LOAD_CACHE_ELSE_NETWORK缓存可用先加载缓存，图片不可用就从网络加载
        webSettings.setJavaScriptEnabled(true);
        // //html5.0提供的缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // // 设置可以被显示的屏幕控制
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 8 MB application cache limit: 1024 * 1024 * 8 = 8,388,608 bytes.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAllowFileAccess(true);
        // Both extras are set by the item clicks of the news list and the search result screens.
        contentUrl = getIntent().getStringExtra("contentUrl");
        newsTitle = getIntent().getStringExtra("newsTitle");

        shareHelper = new ShareHelper(this, getIntent(), this, savedBundle);
        Log.i("dxr", LOG_TAG +"url--"+ contentUrl);
        webView.setDownloadListener(new ContentDownloadListener(this));
        webView.loadUrl(contentUrl);
        // The name imagelistner must match window.imagelistner in the injected script, or taps
        // reach no bridge.
        webView.addJavascriptInterface(new JsImageBridge(this, this),
                "imagelistner");
        webView.setWebViewClient(new ContentWebViewClient(this, (byte) 0));
    }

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
