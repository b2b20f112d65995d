/*
 * Shows an article's web page in a ScrollWebView, with the title in the title bar and a comment
 * button showing the comment count. Scroll steps go to ArticleContentScrollListener, which is
 * given this activity and its package fields bottomBar, barVisible and the two fade animations.
 * The comment button opens ArticleCommentActivity with the same Article.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.entity.Article;
import cn.renvarel.infoplatform.scnu.association.view.ScrollWebView;

/**
 * 社团文章页：显示文章 content_url 的网页，底栏（评论）下滑时收起、上滑时出现。
 */
public class ArticleContentActivityNew extends Activity implements OnClickListener {
	/**
	 * Starts true because the bottom bar is visible when the page opens.
	 */
	boolean barVisible = true;
	View bottomBar;
	Animation hideAnimation;
	Animation showAnimation;
	private Article article;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_title_bar_back:
			finish();
			break;
		case R.id.btn_article_content_comment:
			Intent intent = new Intent(this, ArticleCommentActivity.class);
			// Passes the whole Article, because the comment screen reads article.id from it.
			intent.putExtra("article", article);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.association_article_content_activity);
		// The extra must be present: every later line reads this article.
		article = (Article) getIntent().getSerializableExtra("article");

		((TextView) findViewById(R.id.tv_title_bar_module_name)).setText(article.getTitle());
		bottomBar = findViewById(R.id.llyt_article_content_bottom_bar);
		Button commentButton = (Button) findViewById(R.id.btn_article_content_comment);
		commentButton.setText("评论 " + article.getCommentCount());
		// Uses the platform's own fade animations for hiding and showing the bar.
		hideAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
		showAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);

		ScrollWebView webView = (ScrollWebView) findViewById(R.id.wv_article_content);
		webView.setScrollListener(new ArticleContentScrollListener(this));
		webView.loadUrl(article.getContentUrl());

		findViewById(R.id.ibtn_title_bar_back).setOnClickListener(this);
		commentButton.setOnClickListener(this);
	}
}
