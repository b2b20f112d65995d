/*
 * Runs one career-talk page request off the main thread and appends the parsed rows to the
 * activity's adapter. The five string parameters are mode, keyword, page index, type label and
 * time index. Mode "search" picks the activity's searchUrl; anything else picks classifyUrl. The
 * loading dialog is shown before the request and dismissed when the reply arrives.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

final class CareertalkLoadTask extends AsyncTask {
	final JobTab1Careertalk careertalk;

	CareertalkLoadTask(JobTab1Careertalk jobtab1careertalk) {

		careertalk = jobtab1careertalk;
	}

	CareertalkLoadTask(JobTab1Careertalk jobtab1careertalk, byte dummy) {
		this(jobtab1careertalk);
	}

	protected final Object doInBackground(Object[] inParams) {
		String[] mParams = (String[]) inParams;
		return mParams[0].equals("search") ? JobTab1Careertalk.fetchJobs(
				careertalk.searchUrl, mParams[1], mParams[2], mParams[3],
				mParams[4]) : JobTab1Careertalk.fetchJobs(
				careertalk.classifyUrl, mParams[1], mParams[2], mParams[3],
				mParams[4]);

	}

	protected final void onPostExecute(Object serverDataResult) {
		String str = (String) serverDataResult;
		super.onPostExecute(str);
		careertalk.loadingDialog.dismiss();
		// Replies of 16 characters or fewer are not parsed and only raise a short failure toast.
		if (str.length() > 16) {
			List list = careertalk.parseJobs(str);
			if (list.size() > 0) {
				careertalk.adapter.addItems(list);
				careertalk.adapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(careertalk, "获取数据失败", 0).show();
		}
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		careertalk.loadingDialog.show();
	}
}
