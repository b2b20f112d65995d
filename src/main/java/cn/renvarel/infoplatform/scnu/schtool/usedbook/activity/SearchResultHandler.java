/*
 * Applies a finished page load on the UI thread. It closes the loading dialog, drops the load-more
 * footer when no further page exists, and then either appends the new books or shows a failure
 * toast.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SearchResultHandler extends Handler {

    final UsedbookSearchResultAty activity;

    SearchResultHandler(UsedbookSearchResultAty owner) {
        activity = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        if(activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        // When the total fits in one page there is nothing more to load, so the footer is removed
        // whatever the message code.
        if(activity.totalNum <= activity.pageSize)
            activity.listView.removeFooterView(activity.footerView);
        switch(msg.what)
        {
        case 990:
            Toast.makeText(activity, "\u52A0\u8F7D\u5931\u8D25,\u8BF7\u91CD\u8BD5", 0).show();
            break;

        case 101:
            if(activity.totalNum <= 20 || activity.totalNum== 0)
                activity.listView.removeFooterView(activity.footerView);
            // pendingBooks was filled by the loader thread; adding the items and notifying here
            // keeps changes to the list on the UI thread.
            activity.adapter.addItems(activity.pendingBooks);
            activity.adapter.notifyDataSetChanged();
            break;
        default:
        	break;
        }
    }
}
