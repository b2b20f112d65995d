/*
 * Comment screen for the Article passed as the "article" extra. Each page of comments is requested
 * with ActivityCommentListTask for article.id and the current pageIndex, and results go to
 * ArticleCommentHandler. The loading footer is the "load more" trigger, and onCreate calls onClick
 * once so the first page loads with no tap. CommentListAdapter renders the shared comments list.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.adapter.CommentListAdapter;
import cn.renvarel.infoplatform.scnu.association.entity.ActivityCommentEntity;
import cn.renvarel.infoplatform.scnu.association.entity.Article;
import cn.renvarel.infoplatform.scnu.association.remote.ActivityCommentListTask;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.ActivityRecord;

import java.util.LinkedList;
import java.util.List;

/**
 * 文章评论页：分页列出评论（点底部“加载更多”取下一页），底部输入框发表评论。
 */
public class ArticleCommentActivity extends Activity implements OnClickListener {
	int totalCount;
	/**
	 * Defaults to 0, so the first request sends "0". Nothing in this class advances it.
	 */
	int pageIndex;
	List comments = new LinkedList();
	ListView listView;
	View footerView;
	BaseAdapter adapter;
	View sendButton;
	View emptyView;
	EditText commentEdit;
	ActivityCommentEntity newComment;
	Article article;
	ActivityRecord userInfo;
	/**
	 * Created at field initialisation so it exists before onCreate sends the first request.
	 */
	Handler handler = new ArticleCommentHandler(this);

	/** 取第 pageIndex 页评论，结果交给 handler。 */
	@Override
	public void onClick(View v) {
		// Uses article.id, so the article must be read from the intent before any request. Both
		// the footer tap and the call from onCreate land here.
		new ActivityCommentListTask(this, handler, article.id, String.valueOf(pageIndex)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.association_article_comment_activity);
		article = (Article) getIntent().getSerializableExtra("article");
		userInfo = ((MyApplication) getApplication()).getUserInfo();

		listView = (ListView) findViewById(R.id.lv_article_comment);
		emptyView = findViewById(R.id.tv_article_comment_empty);
		commentEdit = (EditText) findViewById(R.id.et_article_comment);
		sendButton = findViewById(R.id.btn_article_comment_send);
		footerView = getLayoutInflater().inflate(R.layout.association_lvfooterview_loading, null);

		adapter = new CommentListAdapter(this, comments);
		// The footer is added before setAdapter because older Android versions only accept footers
		// added before the adapter is set.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);

		footerView.setOnClickListener(this);
		findViewById(R.id.ibtn_title_bar_back).setOnClickListener(new ArticleCommentBackClickListener(this));
		sendButton.setOnClickListener(new ArticleCommentSendClickListener(this));
		// Calls the footer handler directly to load the first page at once.
		onClick(footerView);
	}
}
