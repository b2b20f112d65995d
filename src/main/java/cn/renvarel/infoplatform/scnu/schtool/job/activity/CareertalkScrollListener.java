/*
 * Loads the next career-talk page when the list comes to rest with its last row visible and fewer
 * rows are held than the server's totalNum. The request repeats the current mode from pageNum,
 * with the stored keyword, type and time index. Once the row count equals totalNum, the loading
 * footer is removed instead.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.widget.AbsListView;

final class CareertalkScrollListener implements AbsListView.OnScrollListener{

	final JobTab1Careertalk careertalk;
	CareertalkScrollListener(JobTab1Careertalk jobtab1careertalk){
		
		careertalk=jobtab1careertalk;
	}
	@Override
	public final void onScroll(AbsListView view,
			int firstVisibleItem,
			int visibleItemCount,
			int totalItemCount) {

	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		if (careertalk.items == null || careertalk.items.size() == 0)
	      return;
	    // State 0 is SCROLL_STATE_IDLE, so requests start only when the list settles, not on every
	    // scroll frame.
	    if (scrollState != 0)
	      return;
	    if (view.getLastVisiblePosition() != view.getCount() - 1)
	      return;
	    int i;
	    if (careertalk.items.size() < careertalk.totalNum){
	      // The next page index is rows held divided by page size; for example, 20 rows with
	      // pageSize 10 requests page 2. A zero pageSize falls back to page 0 rather than dividing
	      // by zero.
	      if (careertalk.pageSize != 0)
	        i = careertalk.items.size() / careertalk.pageSize;
	      else
	        i = 0;

	      switch (careertalk.pageNum){   
	      case 1:
	    	  new CareertalkLoadTask(careertalk).execute(new String[] { "search", careertalk.keyword, "" + i, careertalk.searchTypeOptions[careertalk.typeIndex].toString(), "" + careertalk.timeIndex });
	    	  return;
	      case 2:
	    	  new CareertalkLoadTask(careertalk).execute(new String[] { "classify", "", "" + i, careertalk.searchTypeOptions[careertalk.typeIndex].toString(), "" + careertalk.timeIndex });
	  	      return;
	   
	      default:
	    	  new CareertalkLoadTask(careertalk).execute(new String[] { "classify", "", "" + i, careertalk.searchTypeOptions[careertalk.typeIndex].toString(), "" + careertalk.timeIndex });
	    	    	     	    	 
	      }  
	    }else if ((careertalk.items.size() == careertalk.totalNum) && (careertalk.loadingView != null)){
	    	careertalk.listView.removeFooterView(careertalk.loadingView);
	    }
}
}
