/*
 * Handles a pick in the type-option dialog. It stores the chosen index, clears the list, relabels
 * the type button and reloads from page 0. Non-empty search text gives a keyword search and sets
 * pageNum to 1. Otherwise it runs a classify query and sets pageNum to 2, so later scroll loads
 * repeat the same kind of request.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.content.DialogInterface;

final class CareertalkSchoolListener implements DialogInterface.OnClickListener{

	final JobTab1Careertalk careertalk;
	CareertalkSchoolListener(JobTab1Careertalk jobtab1careertalk){
		
		careertalk=jobtab1careertalk;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		 
		careertalk.typeIndex = which;
	    careertalk.adapter.clear();
	    careertalk.searchTypeButton.setText(careertalk.searchTypeOptions[careertalk.typeIndex]);
	    careertalk.keyword = careertalk.searchEdit.getText().toString();
	    if ((careertalk.keyword == null) || (careertalk.keyword.equals(""))){
	      careertalk.pageNum = 2;
	      new CareertalkLoadTask(careertalk).execute(new String[] { "classify", "", "0", careertalk.searchTypeOptions[careertalk.typeIndex].toString(), "" + careertalk.timeIndex });
	      return;	    	
	    }
	    careertalk.pageNum = 1;
	    new CareertalkLoadTask(careertalk).execute(new String[] { "search", careertalk.keyword, "0", careertalk.searchTypeOptions[careertalk.typeIndex].toString(), "" + careertalk.timeIndex });
	}   
	

}
