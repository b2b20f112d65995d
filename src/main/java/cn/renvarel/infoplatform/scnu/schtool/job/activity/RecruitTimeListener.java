/*
 * Applies a time range chosen in the dialog. It stores timeIndex, clears the rows, relabels the
 * button and restarts at page 0. Non-empty search text runs a keyword search with queryType 1;
 * empty text runs a classify query with queryType 2.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.content.DialogInterface;

final class RecruitTimeListener implements DialogInterface.OnClickListener {
	final JobTab2Recruit recruit;

	RecruitTimeListener(JobTab2Recruit jobtab2recruit) {

		recruit = jobtab2recruit;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		recruit.timeIndex = which;

		recruit.adapter.clear();

		recruit.timeButton.setText(recruit.timeLabels[recruit.timeIndex]);

		recruit.keyword = recruit.searchEditText.getText().toString();

		if (!recruit.keyword.equals("")) {
			recruit.queryType = 1;
			new RecruitLoadTask(recruit).execute(new String[] { "search", recruit.keyword, "0",
					recruit.schoolLabels[recruit.schoolIndex].toString(), ""
							+ recruit.timeIndex });
			
		}else{
			recruit.queryType = 2;
			new RecruitLoadTask(recruit).execute(new String[] { "classify", "", "0",
					recruit.schoolLabels[recruit.schoolIndex].toString(), ""
							+ recruit.timeIndex });
		}

	}

}
