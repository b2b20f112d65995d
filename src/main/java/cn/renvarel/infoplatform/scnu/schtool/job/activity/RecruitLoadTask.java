/*
 * Runs one recruitment page request in the background through JobTab2Recruit.requestPage, then
 * appends the parsed rows on the main thread. It uses searchUrl when the first parameter is
 * "search" and classifyUrl otherwise. The parameters are mode, keyword, page index, school label
 * and time index.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

final class RecruitLoadTask extends AsyncTask {
	final JobTab2Recruit recruit;

	RecruitLoadTask(JobTab2Recruit jobtab2recruit) {

		recruit = jobtab2recruit;
	}

	protected final Object doInBackground(Object[] inParams) {
		String[] mParams = (String[]) inParams;
		return mParams[0].equals("search") ? JobTab2Recruit.requestPage(
				recruit.searchUrl, mParams[1], mParams[2], mParams[3],
				mParams[4]) : JobTab2Recruit.requestPage(
				recruit.classifyUrl, mParams[1], mParams[2], mParams[3],
				mParams[4]);

	}

	protected final void onPostExecute(Object serverDataResult) {
		String str = (String) serverDataResult;
		super.onPostExecute(str);
		recruit.loadingDialog.dismiss();
		recruit.adapter.notifyDataSetChanged();
		// Replies of 16 characters or fewer show a failure toast. A null from parseResults, or an
		// empty page, adds nothing.
		if (str.length() > 16) {
			List list = recruit.parseResults(str);
			if (list != null && list.size() > 0) {
				recruit.adapter.addItems(list);
				recruit.adapter.notifyDataSetChanged();
			}
		} else {

			Toast.makeText(recruit, "获取数据失败", 0).show();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		recruit.loadingDialog.show();
	}
}
