package cn.renvarel.infoplatform.scnu.schtool.news.activity;

import android.os.Message;

/**
 *@description Get data from server
 */
final class NewsNoticePageLoader implements Runnable {
	
	final NewsNoticeFrangment fragment;

	NewsNoticePageLoader(final NewsNoticeFrangment aty) {
		fragment = aty;
	}

	@Override
	public final void run() {
		if(fragment.pageSize != 0){
			// Works out the next page index from the number of loaded items, so 40 items with a
			// page size of 20 give page 2; with a page size of 0 the previous index is kept.
			fragment.extraCount = fragment.items.size()/fragment.pageSize;
		}
		fragment.cachedItems = NewsNoticeFrangment.loadPage(fragment, fragment.extraCount);
		final Message msg = fragment.uiHandler.obtainMessage();
		// An empty page or a missing adapter is reported with the same 999 code as a failure.
		if (fragment.cachedItems.size() > 0 && fragment.adapter !=null) { //There are new notices anymore?
			msg.what = 103; //Set the message id which we will check in handler
		} else {
			msg.what = 999; //Could not read data set fail flag
		}
		fragment.uiHandler.sendMessage(msg); //Send the message to the handler
	}
}
