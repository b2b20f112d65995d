/*
 * Screen for one news item and its comments. onCreate reads the NewsContent extra, shows a
 * progress dialog and starts a NewspaperContentThread. NewsDetailHandler then fills the views,
 * starts the comment fetch and handles later failures and posts. The listener classes in this
 * package share state through this activity's package-private fields, such as comments,
 * loadedPage, newsUrl, footerView and handler. Page paging is driven by loadedPage together with
 * the "load more" footer.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.adapter.NewsDetailAdapter;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.bean.NewsContent;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.thread.NewspaperContentThread;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.ui.MyListView;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 报刊内容界面
 */
@SuppressLint("HandlerLeak")
public class NewsDetailActivity extends Activity {

	/* UI组件 */
	TextView titleView;
	TextView publisherView;
	TextView releaseTimeView;
	TextView commentCountView;
	TextView contentView;
	ImageView newsImageView;
	MyListView commentListView;
	ScrollView scrollView;
	RelativeLayout loadingPage;
	RelativeLayout warningPage;
	Button goCommentButton;
	EditText commentEditText;
	View footerView;
	TextView footerTextView;
	TextView tipTextView;
	/* 自定义数据变量 */
	List comments;
	NewsDetailAdapter commentAdapter;
	NewsContent newsContent;
	/**
	 * Last comment page requested; it is sent as a string, so page 0 becomes "0".
	 */
	int loadedPage = 0;
	Dialog progressDialog;
	ImageLoader imageLoader;
	/**
	 * Opened in private mode under "news_paper"; LoadMoreClickListener reads "totalNum" from it.
	 */
	SharedPreferences preferences;
	/**
	 * Taken from the news id. Every fetch and post uses it, and each caller checks it for null
	 * before starting a thread.
	 */
	String newsUrl;
	private ImageButton leftTitleButton;
	private ImageButton rightTitleButton;

	/**
	 * The handler to handle current detail activity's work.
	 */
	Handler handler = new NewsDetailHandler(this);

	/**
	 * 创建界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		/* 调用super的onCreate方法 */
		super.onCreate(savedInstanceState);
		/* 不显示标题栏 */
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		/* 设置了该activity的界面来自于newspaper_activity_news_detail */
		setContentView(R.layout.newspaper_activity_news_detail);

		loadingPage = (RelativeLayout) findViewById(R.id.rl_news_detail_loading_page);
		warningPage = (RelativeLayout) findViewById(R.id.rl_news_detail_warning_page);
		tipTextView = (TextView) findViewById(R.id.tv_news_detail_tip);

		// The warning or loading page is chosen up front. The content fetch still starts either
		// way, and case 5 in the handler decides what to show if it fails.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			tipTextView.setText(R.string.tv_not_network_warning);
			warningPage.setVisibility(View.VISIBLE);
		} else {
			loadingPage.setVisibility(View.VISIBLE);
		}

		// The caller must pass a NewsContent under "newsContent"; onCreate reads its id and image
		// flag unconditionally.
		newsContent = (NewsContent) getIntent().getSerializableExtra(
				"newsContent");
		// Must be set before any LoadMoreClickListener click, because that click reads the stored
		// comment total from it.
		preferences = this.getSharedPreferences(
				"news_paper", MODE_PRIVATE);

		/* 为listview动态添加Footer */
		footerView = LayoutInflater.from(this).inflate(
				R.layout.newspaper_lv_footer_view, null);
		// Gives the footer row a minimum height of 80 px, so the load-more text stays tappable.
		footerView.setMinimumHeight(80);
		footerTextView = (TextView) footerView
				.findViewById(R.id.tv_footer_view);
		footerView.setOnClickListener(new LoadMoreClickListener(this));

		comments = new ArrayList();
		// The dialog stays up until the handler's first message, since handleMessage dismisses it
		// on every message.
		progressDialog = DialogFactory.create(this);
		progressDialog.show();
		newsUrl = newsContent.getId();
		// With no id nothing is fetched, so no message arrives to dismiss the dialog or hide the
		// loading page.
		if (newsUrl != null) {
			// The thread posts its result back through handler as message 4 (content ready) or 5
			// (failed).
			NewspaperContentThread newspaperContentThread = new NewspaperContentThread(
					handler, newsUrl);
			newspaperContentThread.start();
		}

		imageLoader = new ImageLoader(this);
		newsImageView = (ImageView) findViewById(R.id.iv_news_detail_news_image);
		// The image view is hidden at once when the item has no image; case 4 in the handler only
		// loads an image if hasImage is true.
		if (newsContent.hasImage() == false) {
			newsImageView.setVisibility(View.GONE);
		}

		scrollView = (ScrollView) findViewById(R.id.sv_news_detail);
		// Posted rather than called directly, so the scroll runs after the layout pass, when the
		// view's height is known.
		scrollView.post(new ScrollToTopTask(this));

		titleView = (TextView) findViewById(R.id.tv_news_detail_news_title);
		publisherView = (TextView) findViewById(R.id.tv_news_detail_news_publisher);
		releaseTimeView = (TextView) findViewById(R.id.tv_news_detail_news_release_time);
		commentCountView = (TextView) findViewById(R.id.tv_news_detail_news_comment_count);
		contentView = (TextView) findViewById(R.id.tv_news_detail_news_content);
		commentEditText = (EditText) findViewById(R.id.et_news_detail_comment);
		commentEditText.setOnClickListener(new CommentInputClickListener(this));
		leftTitleButton = (ImageButton) findViewById(R.id.news_detail_title_left_button_layout);
		leftTitleButton.setOnClickListener(new CloseNewsDetailListener(this));
		rightTitleButton = (ImageButton) findViewById(R.id.news_detail_title_right_button_layout);
		rightTitleButton.setOnClickListener(new RightButtonClickListener(this));
		goCommentButton = (Button) findViewById(R.id.btn_news_detail_go_comment);
		goCommentButton.setOnClickListener(new SubmitCommentListener(this));
		commentListView = (MyListView) findViewById(R.id.lv_news_detail_comment_detail);

		// The footer is added after inflation and the adapter is set last, so the load-more row
		// sits below the comments from the first draw.
		commentAdapter = new NewsDetailAdapter(this, comments);
		commentListView.addFooterView(footerView);
		commentListView.setAdapter(commentAdapter);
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
