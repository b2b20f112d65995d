/*
 * Background loader for the exam-time activity, built like the CET loader. The loading dialog is
 * shown before the work and dismissed after it, and the result decides between filling the list
 * adapter and showing a short toast.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.JwcScraper;

final class TeachManageExamtimeLoadTask extends AsyncTask {
	final TeachManageExamtime activity;

	private TeachManageExamtimeLoadTask(TeachManageExamtime activity) {
		super();
		this.activity = activity;
	}

	TeachManageExamtimeLoadTask(TeachManageExamtime activity, byte unused) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		new JwcScraper();
		JwcScraper.getEmptyList();
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		List scoreList = (List) result;
		super.onPostExecute(scoreList);
		this.activity.loadingDialog.dismiss();
		if ((scoreList != null) && (scoreList.size() > 0)) {
			// Old rows are cleared first, so a repeated load replaces the list instead of
			// appending to it.
			if (!this.activity.adapter.isEmpty()) {
				this.activity.adapter.clear();
			}

			this.activity.adapter.addMaps(scoreList);
			this.activity.adapter.notifyDataSetChanged();
		} else if (scoreList != null) {
			// An empty but non-null list is told apart from a null result and gets its own
			// message.
			Toast.makeText(this.activity, "暂没有考试时间发布！", 0).show();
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
