/*
 * Applies the outcome of comment work to ArticleCommentActivity on the handler's thread. Messages
 * 6 and 8 handle page fetches: they extend or replace the comments and manage the load-more
 * footer. Messages 13 and 14 report whether a posted comment went through, and message 7 checks
 * connectivity. pageIndex counts the pages loaded so far, decides whether a result replaces the
 * list or extends it, and advances only on a successful fetch.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.util.LinkedList;

final class ArticleCommentHandler extends Handler {
    final ArticleCommentActivity f;

    ArticleCommentHandler(ArticleCommentActivity beget) {
        this.f = beget;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 6: // 拉取成功
            LinkedList newComments = (LinkedList) msg.obj;
            f.totalCount = msg.arg1;
            // The first page replaces whatever is shown and later pages append. A negative
            // pageIndex matches neither branch and adds nothing.
            if (f.pageIndex == 0) {
                f.comments.clear();
                f.comments.addAll(newComments);
            } else if (f.pageIndex > 0) {
                f.comments.addAll(newComments);
            }
            // 如果读取完了全部评论，移除listView和footer的绑定，使没有更多评论时不可点击
            if (f.totalCount == f.comments.size()) {
                f.listView.removeFooterView(f.footerView);
            }
            f.pageIndex++;
            f.adapter.notifyDataSetChanged();
            break;

        case 7:
            // Treats the device as online if any network interface is in CONNECTED state. A null
            // service or null info array leaves connected false and the button untouched.
            ConnectivityManager connectivity = (ConnectivityManager) f
                    .getBaseContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            boolean connected = false;
            if (connectivity != null) {
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                if (info != null) {
                    for (int i = 0; i < info.length; i++) {
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                            connected = true;
                            break;
                        }
                    }
                }
            }
            if (connected) {
                f.sendButton.setEnabled(false);
            }
            break;

        case 8: // 拉取失败，暂无新评论
            // With nothing loaded yet the empty view is shown; otherwise a toast reports the end.
            // Both branches drop the footer so no further load-more row appears.
            if (f.pageIndex == 0) {
                f.emptyView.setVisibility(View.VISIBLE);
                f.listView.removeFooterView(f.footerView);
            } else {
                Toast.makeText(f, "没有更多评论", 1000).show();
                f.listView.removeFooterView(f.footerView);
            }
            break;

        case 13: // 成功发出评论
            Toast.makeText(f, "评论成功", 1000).show();
            InputMethodManager imm = (InputMethodManager) f
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(f.commentEdit.getWindowToken(), 2);

            // A totalCount of zero means the empty view may be visible, so it is hidden before the
            // first comment is inserted.
            if (f.totalCount == 0) {
                f.emptyView.setVisibility(View.GONE);
            }

            // newComment was built by the send listener before the post task started. It is put at
            // the top without refetching, and totalCount is not changed here.
            f.comments.add(0, f.newComment);
            f.adapter.notifyDataSetChanged();
            f.listView.smoothScrollToPosition(0);

            // 清空评论框内的内容
            f.commentEdit.setText("");
            break;

        case 14:
            Toast.makeText(f, "评论失败", 1000).show();
            break;
        }
    }
}
