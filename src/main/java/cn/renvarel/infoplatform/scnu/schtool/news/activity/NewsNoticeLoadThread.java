package cn.renvarel.infoplatform.scnu.schtool.news.activity;

/**
 * @description Get data from server
 */
final class NewsNoticeLoadThread extends Thread {
	
	final NewsNoticeFrangment fragment;

	NewsNoticeLoadThread(final NewsNoticeFrangment appFragment) {
		fragment = appFragment;
	}

	@Override
	public final void run() {
		// Always fetches page 0, which is the refresh path that the 101 handler merges.
		fragment.cachedItems = NewsNoticeFrangment.loadPage(fragment, 0); //Get news contents

		// An empty result is reported as a failure, the same as a network error.
		if (fragment.cachedItems.size() > 0 && fragment.adapter !=null) { //If some data was returned
			fragment.uiHandler.sendEmptyMessage(101); //Set the message id which we will check in handler
		} else {
			fragment.uiHandler.sendEmptyMessage(999); //Could not read data set fail flag
		}
	}
}
