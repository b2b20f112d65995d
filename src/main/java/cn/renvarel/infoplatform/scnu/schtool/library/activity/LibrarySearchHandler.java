/*
 * Applies the outcome of a book search on the UI thread, keyed by the message code the loaders
 * send. Code 1 shows a first page of results, code 2 shows the warning layout in place of the
 * list, code 3 appends a further page to the existing adapter, and code 4 or any other code only
 * shows a toast. Every message first closes the loading dialog if it is still showing.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.library.adapter.SearchResultAdapter;

final class LibrarySearchHandler extends Handler {
    final LibrarySearch activity;

    LibrarySearchHandler(LibrarySearch librarySearch) {
        super();
        activity = librarySearch;
    }

    @Override
    public final void handleMessage(Message message) {
        if (activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        switch (message.what) {
            case 1: // '\001'
                // Visibility 0 is VISIBLE and 8 is GONE, so the list and the warning layout are
                // swapped rather than overlaid.
                activity.listView.setVisibility(0);
                activity.warnLayout.setVisibility(8);
                activity.resultText.setText("" + activity.totalNum + "");
                activity.adapter = new SearchResultAdapter(activity,
                        activity.books, new String[] { "bookname",
                        "author", "publisher", "publishtime",
                        "searchNo", "collection", "floor" },
                        new int[] { R.id.library_search_listview_item_book_name,
                                R.id.library_search_listview_item_author,
                                R.id.library_search_listview_item_publisher,
                                R.id.library_search_listview_item_publishtime,
                                R.id.library_search_listview_item_searchnum,
                                R.id.library_search_listview_item_collection,
                                R.id.library_search_listview_item_floor }, activity.books);
                // The footer is added before setAdapter, the order older ListView implementations
                // require for a footer to appear.
                activity.listView.addFooterView(activity.footerView);
                activity.listView.setAdapter(activity.adapter);
                // When the first batch already holds totalNum books there is nothing more to load,
                // so the footer is removed after the toast.
                if (activity.books.size() == activity.totalNum) {
                    Toast.makeText(activity, "\u5df2\u52a0\u8f7d\u5b8c\u6240\u6709\u6570\u636e",
                            0).show();
                    activity.listView.removeFooterView(activity.footerView);
                }
                break;
            case 2: // '\002'
                activity.warnLayout.setVisibility(0);
                activity.listView.setVisibility(8);
                break;
            case 3: // '\003'
                // Code 3 relies on the adapter built under code 1, so a first page must have
                // arrived before any further page.
                activity.adapter
                        .addItems(activity.extraBooks);
                activity.adapter.notifyDataSetChanged();
                break;
            case 4: // '\004'
                Toast.makeText(activity, "",
                        0).show();
                break;
            default:
                Toast.makeText(activity, "", 0).show();
                break;
        }
    }
}
