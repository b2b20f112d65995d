/*
 * Handles a pick in the sort dialog. It stores the choice as timeIndex, clears the list, relabels
 * the sort button and reloads from page 0 with the current type. Non-empty search text gives a
 * keyword search with pageNum 1. Empty text gives a classify query with pageNum 2, so scroll
 * paging keeps the same mode.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.content.DialogInterface;

final class CareertalkTimeListener implements DialogInterface.OnClickListener{

	final JobTab1Careertalk careertalk;
	CareertalkTimeListener(JobTab1Careertalk jobtab1careertalk){
		
		careertalk=jobtab1careertalk;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		careertalk.timeIndex = which;
	    careertalk.adapter.clear();
	    careertalk.sortButton.setText(careertalk.sortOptions[careertalk.timeIndex]);
	    careertalk.keyword = careertalk.searchEdit.getText().toString();
	    if (careertalk.keyword.equals("")){	    	
	      careertalk.pageNum = 2;
	      new CareertalkLoadTask(careertalk).execute(new String[] { "classify", "", "0", careertalk.searchTypeOptions[careertalk.typeIndex].toString(), "" + careertalk.timeIndex });
	      return;	    	
	    }    
	    careertalk.pageNum = 1;
	    new CareertalkLoadTask(careertalk).execute(new String[] { "search", careertalk.keyword, "0", careertalk.searchTypeOptions[careertalk.typeIndex].toString(), "" + careertalk.timeIndex });
	}    

}
