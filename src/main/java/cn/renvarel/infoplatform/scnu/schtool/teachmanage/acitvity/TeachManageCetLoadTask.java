package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.JwcScraper;

/**
 * Loads level exam scores in the background and fills the adapter. The byte constructor only
 * delegates.
 */
final class TeachManageCetLoadTask extends AsyncTask {
	final TeachManageCET activity;

	private TeachManageCetLoadTask(TeachManageCET activity) {
		super();
		this.activity = activity;
	}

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
		// More than one entry is required to show data. A non-null list of one or zero entries is
		// reported as no scores, and null as a failed fetch.
		if ((scoreList != null) && (scoreList.size() > 1)) {
			if (!this.activity.adapter.isEmpty()) {
				this.activity.adapter.clearData();
			}

			this.activity.adapter.addData(scoreList);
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
