/*
 * Handler for the comment submit button. It rejects blank input and sends users who are not logged
 * in to the login screen with the keyboard hidden. Logged-in users' comments go to a
 * RemarkPostThread, whose result message (13 or 14) NewsDetailHandler handles.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.UserLoginAty;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.thread.RemarkPostThread;

final class SubmitCommentListener implements android.view.View.OnClickListener
{
    final NewsDetailActivity activity;

    SubmitCommentListener(NewsDetailActivity newsdetailactivity)
    {
        super();
        activity = newsdetailactivity;
    }

    @Override
    public final void onClick(View v)
    {
        // Trimming makes input of only spaces count as empty.
        String content = activity.commentEditText.getText().toString()
        .trim();
		if (content.equals(""))
		{
			Toast.makeText(activity, "亲,还没有输入评论内容哦",
					Toast.LENGTH_SHORT).show();
		} else
		{
			if (MyApplication.getInstance().loggedIn)
			{
				// nickname is passed as userID and userName as userName, in that order, to
				// RemarkPostThread.
				String userID = MyApplication.getInstance()
						.getUserInfo().nickname;
				String userName = MyApplication.getInstance()
						.getUserInfo().userName;
				
				// A null newsUrl gets the same failure toast as case 14, without any request being
				// made.
				if (activity.newsUrl != null)
				{
					RemarkPostThread submitCommentThread = new RemarkPostThread(
							activity.handler, activity.newsUrl,
							userID, userName, content);

					submitCommentThread.start();
				} else
				{
					Toast.makeText(activity, "评论失败,请稍后重试",
							Toast.LENGTH_SHORT).show();
				}
								
				// The box is cleared and the keyboard hidden even when no request was sent, so the
				// typed text is lost in that case.
				activity.commentEditText.clearFocus();
				activity.commentEditText.setText(null);
				InputMethodManager imm = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// 2 is InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard the user opened
				// explicitly stays up.
				imm.hideSoftInputFromWindow(
						activity.commentEditText.getWindowToken(), 2);
				// Posted so the scroll happens after the cleared box and hidden keyboard have been
				// laid out.
				activity.scrollView.post(new ScrollToBottomTask(activity));
			} else
			{
				InputMethodManager inputMethodManager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Toggling with HIDE_NOT_ALWAYS hides an implicitly shown keyboard before the
				// login screen opens, and the typed comment is kept in the box.
				inputMethodManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				Intent intent = new Intent(activity,
						UserLoginAty.class);
				// The login screen receives an empty "source" extra.
				intent.putExtra("source", "");
				activity.startActivity(intent);
			}
		}
    }
}
