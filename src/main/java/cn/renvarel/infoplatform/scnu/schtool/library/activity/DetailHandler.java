/*
 * Main-thread handler for a LibraryDetail screen. On any message it first dismisses the loading
 * dialog. On 999 it toasts a network error, and on 301 it fills the summary and inflates one row
 * per copy map into bookListLayout.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.library.config.LibraryConfig;

import java.util.Map;

final class DetailHandler extends Handler {
	final LibraryDetail detail;
	DetailHandler(LibraryDetail detail){
	super();
	this.detail=detail;
	}
	@Override
	public final void handleMessage(Message msg){

		
		Map book;
		View rawView;
		TextView textView;
		// Dismissed before the switch so every outcome, unknown codes included, clears the dialog.
		if(detail.loadingDialog.isShowing())
			detail.loadingDialog.dismiss();
		switch(msg.what)
		{
		case 999:
			Toast.makeText(detail, "网络异常,请检查网络设置或稍后再试", Toast.LENGTH_SHORT).show();
			break;
		case 301:
			// Summary text comes from a static LibraryConfig field, not from the message.
			detail.summaryView.setText(LibraryConfig.abstractText);
			for(int i=0;i<detail.books.size();i++)
			{
				book=(Map)detail.books.get(i);
				rawView=LayoutInflater.from(detail).inflate(R.layout.library_detail_listview_item, null);
				textView=(TextView)rawView.findViewById(R.id.library_detail_listview_item_sublibary);
				textView.setText((String)book.get("sublibary"));
				textView=(TextView)rawView.findViewById(R.id.library_detail_listview_item_index_no);
				textView.setText((String)book.get("indexNO"));
				textView=(TextView)rawView.findViewById(R.id.library_detail_listview_item_book_status);
				textView.setText((String)book.get("bookStatus"));
				// Rows are appended to whatever the layout already holds; nothing is cleared
				// first.
				detail.bookListLayout.addView(rawView);
			}
			break;
		default:
			break;
		}
	}
}
