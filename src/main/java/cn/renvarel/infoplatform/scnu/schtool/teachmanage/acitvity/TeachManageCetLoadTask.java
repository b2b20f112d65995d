/*
 * Loads level-exam records in the background and shows them in the CET activity's list.
 * onPreExecute shows the loading dialog on the UI thread, doInBackground calls the scraper off it,
 * and onPostExecute dismisses the dialog, then either fills the adapter or shows a short toast.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.JwcScraper;

final class TeachManageCetLoadTask extends AsyncTask {
	final TeachManageCET activity;

	private TeachManageCetLoadTask(TeachManageCET activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored. It only gives other classes in the package a way to construct
	 * the task, since the one-argument form is private.
	 */
	TeachManageCetLoadTask(TeachManageCET activity, byte unused) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		new JwcScraper();
		return JwcScraper.queryLevelExams();
	}

	@Override
	protected final void onPostExecute(Object result) {
		List scoreList = (List) result;
		super.onPostExecute(scoreList);
		this.activity.loadingDialog.dismiss();
		// Any non-empty list is shown. An empty list means no exam records, and null is reported
		// as a failed fetch.
		if ((scoreList != null) && (scoreList.size() > 0)) {
			if (!this.activity.adapter.isEmpty()) {
				this.activity.adapter.clear();
			}

			this.activity.adapter.addMaps(scoreList);
			this.activity.adapter.notifyDataSetChanged();
		} else if (scoreList != null) {
			Toast.makeText(this.activity, "还没有四六级成绩！", 0).show();
		} else {
			Toast.makeText(this.activity, "获取数据失败！", 0).show();
		}

	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		this.activity.loadingDialog.show();
	}
}
