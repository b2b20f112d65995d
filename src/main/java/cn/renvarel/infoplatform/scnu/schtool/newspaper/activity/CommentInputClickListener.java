/*
 * Click handler for the comment box on the news detail screen: it makes the box focusable and asks
 * the input method to show the keyboard for it.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 对于点击评论输入文本框的事件处理
 */
final class CommentInputClickListener implements android.view.View.OnClickListener
{
    final NewsDetailActivity activity;

    CommentInputClickListener(NewsDetailActivity newsdetailactivity)
    {
        super();
        activity = newsdetailactivity;
    }

    @Override
    public final void onClick(View v)
    {
        // Focus is enabled before the keyboard request so the box can take the typed text; the
        // flag 0 passes no extra options to showSoftInput.
        activity.commentEditText.setFocusableInTouchMode(true);
        activity.commentEditText.setFocusable(true);
        ((InputMethodManager)activity.getSystemService("input_method")).showSoftInput(activity.commentEditText, 0);
    }
}
