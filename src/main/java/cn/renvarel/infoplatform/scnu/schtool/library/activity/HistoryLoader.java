/*
 * Background task that replaces fragment.history with a freshly fetched borrow history and posts a
 * code: 2 if the adapter or the result is null, 3 if the only record's bookname is EMPTY,
 * otherwise 1.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.os.Message;

import java.util.Map;

final class HistoryLoader implements Runnable {
	final LibraryHistoryFragment fragment;
	HistoryLoader(LibraryHistoryFragment fragment){
		this.fragment=fragment;
	}
	@Override
	public final void run() {
		
		if(fragment.currentPage!=0)
		{
			int page=fragment.currentPage;
		}
		
		fragment.history=LibraryHistoryFragment.loadBorrowHistory();
		
		Message message=fragment.handler.obtainMessage();
	    if(fragment.adapter==null||fragment.history==null)
	    	message.what=2;
	    else if(fragment.history.size()==1&&((Map)fragment.history.get(0)).get("bookname").equals("EMPTY"))
	    	message.what=3;
	    else
	    message.what=1;
	    fragment.handler.sendMessage(message);
	}
}
