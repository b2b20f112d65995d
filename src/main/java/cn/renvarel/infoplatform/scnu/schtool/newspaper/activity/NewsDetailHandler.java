/*
 * Main-thread dispatcher for the news detail screen. It receives results from the content,
 * comment-list and comment-post threads, keyed by msg.what. Content success (4) fills the views
 * and starts the first comment page. The comment codes (6, 7, 8) update the list and footer, and
 * post results (13, 14) report back to the user, with 13 also reloading the list from page 0.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.thread.RemarkListThread;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.util.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;

final class NewsDetailHandler extends Handler 
{
	final NewsDetailActivity activity;

	NewsDetailHandler(NewsDetailActivity newsdetailactivity)
	{
		super();
		activity = newsdetailactivity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Runs for every message, including later comment pages and posts, so the dialog from
		// onCreate closes on whichever message arrives first.
		activity.progressDialog.dismiss();
		switch (msg.what)
		{
		// msg.obj is expected to be a map with "content" and optionally "imageUrl"; a missing
		// content only skips the text and the comment fetch.
		case 4: // 新闻内容获取完成
		{
			@SuppressWarnings("unchecked")
			HashMap<String, String> map = (HashMap<String, String>) msg.obj;
			String contentText = map.get("content");
			String imageUrl = map.get("imageUrl");
			if (contentText != null)
			{
				/** 获取完新闻内容之后加载新闻评论 **/
				if (activity.newsUrl != null)
				{
					// The comment fetch is chained here, so comments load only after the article
					// body has arrived, starting at page 0.
					RemarkListThread loadCommentThread = new RemarkListThread(
							activity, activity.handler,
							activity.newsUrl, activity.loadedPage+"");
					loadCommentThread.start();
				}
					
				if (activity.newsContent != null)
				{
					activity.titleView.setText(activity.newsContent.getTitle());
					activity.publisherView.setText(activity.newsContent
							.getPublisher());
					activity.releaseTimeView.setText(activity.newsContent
							.getDate());
					activity.commentCountView.setText(activity.newsContent
							.getCommentCount());
				}
				// The body is treated as HTML, so tags in it are rendered as formatting rather
				// than shown as text.
				activity.contentView.setText(Html.fromHtml(contentText));
			}
			
			// The loading page is swapped for the scroll view even when content is null, leaving
			// the header fields empty.
			activity.loadingPage.setVisibility(View.GONE);
			activity.scrollView.setVisibility(View.VISIBLE);
			// All three conditions must hold before an image is fetched, matching the hiding of
			// the image view in onCreate.
			if (!imageUrl.equals("") && activity.newsContent != null
					&& activity.newsContent.hasImage())
			{
				activity.imageLoader.displayImage(imageUrl, activity.newsImageView);
			}
			break;
		}
		case 5: // 新闻内容获取失败
		{
			/** 当前网络访问状况较差的时候 **/
			if (NetworkUtils
					.isNetworkAvailable(activity))
			{
				// The warning is shown only while a network is still reported. With no network at
				// all, onCreate has already shown the no-network page. Disabling the button stops
				// comment posts on a page that failed to load.
				activity.goCommentButton.setEnabled(false);
				activity.warningPage.setVisibility(View.VISIBLE);
				activity.tipTextView.setText(R.string.tv_weak_network_tip);
				activity.loadingPage.setVisibility(View.GONE);
				activity.scrollView.setVisibility(View.GONE);
			}
			break;
		}
		case 6: // 评论获取完成
		{
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, String>> comments = (ArrayList<HashMap<String, String>>) msg.obj;
			// Each page is appended to the adapter, and the footer text resets from "loading" to
			// "read more".
			activity.commentAdapter.addItems(comments);
			activity.footerTextView.setText(R.string.tv_footer_view_read_more_comment);
			break;
		}
		case 8: // 暂无评论
		{
			// An empty comment list drops the load-more footer so no further pages are requested.
			activity.commentListView
					.removeFooterView(activity.footerView);
			Toast.makeText(activity,
					"亲,暂时还没有评论,赶快抢沙发吧",
							Toast.LENGTH_SHORT).show();
			break;
		}
		case 7: // 评论获取失败
		{
			if (NetworkUtils
					.isNetworkAvailable(activity))
			{
				activity.goCommentButton.setEnabled(false);
				activity.warningPage.setVisibility(View.VISIBLE);
				activity.tipTextView.setText(R.string.tv_weak_network_tip);
				activity.scrollView.setVisibility(View.GONE);
				activity.loadingPage.setVisibility(View.GONE);
			}
			break;
		}
		case 13: // 评论成功
		{
			Toast.makeText(activity, "评论成功",
					Toast.LENGTH_SHORT).show();
			// Resetting to page 0 and clearing the list makes the reload start over, so the new
			// comment shows up in the fresh first page.
			activity.loadedPage = 0;
			/** 刷新列表 **/
			activity.comments.clear();
			// The footer is removed and then added so it returns if an earlier "all loaded" or "no
			// comments" step dropped it, without adding a second copy.
			activity.commentListView
					.removeFooterView(activity.footerView);
			activity.commentListView
					.addFooterView(activity.footerView);
			RemarkListThread loadCommentThread = new RemarkListThread(
					activity, activity.handler,
					activity.newsUrl, activity.loadedPage+"");

			loadCommentThread.start();
			break;
		}
		case 14: // 评论失败
		{
			Toast.makeText(activity, "评论失败,请稍后重试",
					Toast.LENGTH_SHORT).show();
			break;
		}
		// Any code not listed, including a result-thread code these cases don't cover, ends here
		// with a toast after the dialog is dismissed.
		default:
		{
			Toast.makeText(activity, "未知错误",
					Toast.LENGTH_SHORT).show();
		}
		}
	}
}
