/*
 * Applies a school chosen in the dialog. It stores the index, clears the rows, relabels the button
 * and reloads from page 0. With search text it runs a keyword search and sets queryType 1. With
 * empty text it runs a classify query and sets queryType 2, which the scroll listener reuses for
 * paging.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.content.DialogInterface;

final class RecruitSchoolListener implements DialogInterface.OnClickListener {
	final JobTab2Recruit recruit;

	RecruitSchoolListener(JobTab2Recruit jobtab2recruit) {
		
		recruit = jobtab2recruit;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		recruit.schoolIndex = which;  
		
		recruit.adapter.clear();
		
		recruit.schoolButton.setText(recruit.schoolLabels[recruit.schoolIndex]);
		
		recruit.keyword = recruit.searchEditText.getText().toString();
		
		if (recruit.keyword == null || recruit.keyword.equals("")) {
			
			recruit.queryType = 2;
	
			new RecruitLoadTask(recruit).execute(new String[] { "classify", "",
					"0", recruit.schoolLabels[recruit.schoolIndex].toString(),
					"" + recruit.timeIndex });						
			
			return;
		} else {
		
			recruit.queryType = 1;
			new RecruitLoadTask(recruit).execute(new String[] { "search",
					recruit.keyword, "0",
					recruit.schoolLabels[recruit.schoolIndex].toString(), ""
							+ recruit.timeIndex });
		}

	}
}
