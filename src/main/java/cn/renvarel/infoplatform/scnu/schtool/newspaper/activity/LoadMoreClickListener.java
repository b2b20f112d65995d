/*
 * Footer click handler that pages in more comments. It compares the comments already held with the
 * stored total and then either starts a RemarkListThread for the next page or removes the footer
 * and reports that everything is loaded.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.activity;

import android.view.View;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.thread.RemarkListThread;

final class LoadMoreClickListener implements android.view.View.OnClickListener
{
	final NewsDetailActivity activity;

	LoadMoreClickListener(NewsDetailActivity newsdetailactivity)
	{
		super();
		activity = newsdetailactivity;
	}

	@Override
	public final void onClick(View v)
	{
		// The total comes from the news_paper preferences that the activity opens in onCreate.
		int totalComments = Integer.valueOf(activity.preferences
				.getString("totalNum", ""));
	
		if (activity.comments.size() < totalComments)
		{
			activity.footerTextView.setText(R.string.tv_footer_view_loading);
			// The page advances before the request. The first load in NewsDetailHandler uses page
			// "0", so the first click asks for "1" and the next asks for "2".
			activity.loadedPage++;
			
			RemarkListThread loadCommentThread = new RemarkListThread(
					activity, activity.handler,
					activity.newsUrl, activity.loadedPage+"");
			
			loadCommentThread.start();
		} else
		{
			// Once the footer is removed, no more clicks reach this listener. Case 13 in
			// NewsDetailHandler adds the footer back after a comment is posted.
			activity.commentListView
					.removeFooterView(activity.footerView);
			Toast.makeText(activity, "已经加载完所有评论",
					Toast.LENGTH_SHORT).show();
		}
	}
}
