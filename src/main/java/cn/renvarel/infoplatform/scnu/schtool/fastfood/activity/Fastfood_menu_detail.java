/*
 * Shows one product and its paged remarks. Name, price, sales and rating come straight from the
 * launching intent. onResume starts a LoadDetailTask thread, which fetches page 0 of the remarks
 * and then the merchant details. Each step posts a numbered message to DetailHandler, which
 * updates the views on the UI thread. Footer taps go through loadMoreRemarks, which runs at most
 * one LoadMoreThread at a time. The fetch methods are synchronized on the activity, so the network
 * calls from these threads run one after another.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.custom.CommentAdapter;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.custom.MyListView;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Fastfood_menu_detail extends Activity{

	MyListView listView;
	View footerView;
	TextView footerText;
	
	private RatingBar ratingBar;
	private TextView nameView, priceView, salesView;
	TextView merchantView, addressView;
	
	private String detailUrl = "http://food-service.example/index.php/fastfood_c/getProductDetail";
	private String remarkUrl = "http://food-service.example/index.php/fastfood_c/getProductRemark";
	
	private Thread initThread, loadMoreThread;
	private int productId;
	private int remarkTotal = 0;
	/**
	 * The index of the last remark page requested. Page 0 is loaded by loadFirstRemarks, and
	 * LoadMoreThread raises the index before each further fetch.
	 */
	int page = 0;
	/**
	 * The total number of remarks, as reported by the first item of page 0. Zero means that no
	 * non-empty first page has been loaded yet, and onResume uses that to decide whether to start
	 * loading again.
	 */
	int totalCount = 0;
	
	Dialog loadingDialog;
	CommentAdapter adapter;
	List remarks = new ArrayList<>();
	ImageView foodImage; 
	ImageLoader imageLoader;
	File imageCacheDir;
	
	List productInfo = new ArrayList<>();
	
	ScrollView scrollView;
	
	/*
	 *  按页加载评论
	 */
	final synchronized List loadRemarks(int _page){
		// The page number is passed to the loader as a string, so page 2 becomes "2".
		return new FastFoodLoader(remarkUrl, _page + "", productId).loadComments();
	}
	
	final synchronized void loadDetail(){
		Message message = this.handler.obtainMessage();
		// productInfo is replaced on the worker thread before the message is sent, because
		// DetailHandler's case 4 reads it.
		productInfo = new FastFoodLoader(detailUrl, productId).loadProductDetail();
		// Only exactly one item counts as success. A null list, an empty list or several items all
		// lead to the network-error toast (case 5).
		if(productInfo != null && productInfo.size() == 1)
			message.what = 4;
		else 
			message.what = 5;
		
		this.handler.sendMessage(message);
	}
	
	final synchronized void loadFirstRemarks(){
		Message message = this.handler.obtainMessage();
		// size() is called on the result, so the loader has to return a list rather than null. As
		// an example, a first page whose first item carries total 23 sets totalCount to 23.
		remarks =  loadRemarks(0);
		if(remarks.size() > 0){
			totalCount = ((FastFoodItem)remarks.get(0)).total;
			remarkTotal = ((FastFoodItem)remarks.get(0)).pageSize;
			message.what = 1;
		}
		else{
			// After an empty first page, totalCount stays 0, so the next onResume starts another
			// load.
			message.what = 3;
		}
		this.handler.sendMessage(message);
	}
	
	final synchronized void loadMoreRemarks(){
		// A new thread starts only when none exists or the last one has finished, so repeated taps
		// never run two page fetches at once.
		if( loadMoreThread == null || !loadMoreThread.isAlive() ){
			loadMoreThread = new LoadMoreThread(this);
			loadMoreThread.start();
		}
	}
	
	Handler handler = new DetailHandler(this); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fastfood_menu_detail);
		
		foodImage = (ImageView) findViewById(R.id.fastfood_menudetail_img);
		nameView = (TextView) findViewById(R.id.fastfood_menudetail_fastfood_name);
		priceView = (TextView) findViewById(R.id.fastfood_menudetail_fastfood_price);
		salesView = (TextView) findViewById(R.id.fastfood_menudetail_fastfood_sales);
		merchantView = (TextView) findViewById(R.id.fastfood_menudetail_fastfood_merchant);
		addressView = (TextView) findViewById(R.id.fastfood_menudetail_fastfood_addr);
		ratingBar = (RatingBar) findViewById(R.id.fastfood_menudetail_fastfood_rating);
		
		imageLoader = new ImageLoader(this);
		
		Intent intent = getIntent();
		// When extras are missing, these defaults apply: product id 0, sales 10 and rating 3.
		this.productId = intent.getIntExtra("productID", 0);
		nameView.setText(intent.getStringExtra("foodname"));
		priceView.setText(intent.getStringExtra("foodprice"));
		salesView.setText(intent.getIntExtra("foodsales", 10) + "份");
		ratingBar.setRating(intent.getFloatExtra("rating", 3));	
		
		footerView = LayoutInflater.from(this).inflate(R.layout.fastfood_menudetail_footer_view, null);
		footerView.setMinimumHeight(80);
		footerText = (TextView) footerView.findViewById(R.id.fastfood_menudetail_footerview_tv);
		footerText.setText("点击加载更多");
		footerView.setOnClickListener(new LoadMoreClickListener(this));
		
		listView = (MyListView) findViewById(R.id.fastfood_menudetail_listview);
		listView.addFooterView(footerView);
		
		loadingDialog = DialogFactory.createLoadingDialog(this);
		loadingDialog.show();
		
		scrollView = (ScrollView) findViewById(R.id.fastfood_menudetail_scrollview);
		// Posting defers the scroll until the ScrollView is attached, rather than scrolling during
		// onCreate.
		scrollView.post(new ScrollToBottomTask(this)); 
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
            
            // Loading starts only while no remarks total is known and no load thread is alive.
            // Returning after a successful load does not fetch again, and a resume during a load
            // does not start a second one.
            if( totalCount == 0 && (initThread==null || !initThread.isAlive()) ){
            	initThread = new Thread(new LoadDetailTask(this));
            	initThread.start();
            }
    }
	
}
