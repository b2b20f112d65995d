/*
 * Fetches a station's page through BusStationAty.fetchDocument on a worker thread. It turns each
 * table row after the first into a map of line name, arrival status and line info, then appends
 * those maps to the owner's adapter. The owner's progress dialog is shown before the work starts
 * and dismissed when it ends.
 */
package cn.renvarel.infoplatform.scnu.schtool.bus.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

final class BusStationLoadTask extends AsyncTask {
	final BusStationAty owner;

	private BusStationLoadTask(BusStationAty busStationAty) {
		super();
		owner = busStationAty;
	}

	/**
	 * The byte argument is ignored; this is the constructor that other classes call.
	 */
	BusStationLoadTask(BusStationAty aty, byte byte0) {
		this(aty);
	}

	// 在非UI线程中执行--耗时操作
	@Override
	protected final List doInBackground(Object[] obj) {
		List result = new ArrayList();
		Document doc = owner.fetchDocument();
		if (doc != null) {
			Elements rows;
			if (doc.selectFirst("body") != null)
				rows = doc.selectFirst("body").getElementsByTag("tr");
			else
				rows = null;
			// A missing page, or a body with no tr rows, gives an empty list; a page with only one
			// row also gives an empty list once that row is removed.
			if (rows != null && rows.size() != 0) {
				// 删掉第0行的多余数据
				rows.remove(0);
				for (int j = 0; j < rows.size(); j++) {
					// owner.rowData is replaced for each row from this worker thread, and each map
					// is also added to result.
					owner.rowData = new HashMap();
					// Cells 0, 1 and 2 supply the name, the stop count and the line info, so every
					// row after the first needs at least three td cells.
					String s1 = rows.get(j).select("td").get(0).text().trim();
					owner.rowData.put(BusStationAty.BUS_NAME, s1);
					// An empty count cell gives 未发车; otherwise a count of "3", for example,
					// becomes 距离本站还有3站.
					if ("".equals(rows.get(j).select("td").get(1).text()))
						owner.rowData.put(BusStationAty.BUS_STATUS, "未发车");
					else
						owner.rowData.put(BusStationAty.BUS_STATUS,
								new StringBuilder("距离本站还有")
										.append(rows.get(j).select("td").get(1).text())
										.append("站").toString());
					owner.rowData.put(BusStationAty.BUS_INFO, rows.get(j)
							.select("td").get(2).text().trim());
					result.add(owner.rowData);
				}
				// Clears the parsed document's child nodes once all rows have been read.
				doc.empty();
			}
		}
		return result;
	}

	// 在加载数据前显示的内容
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		owner.progressDialog.show();// 显示进度条
	}

	// 在后台任务完成时执行--轻量级操作
	@Override
	protected final void onPostExecute(Object result) {
		List list1 = (List) result;
		super.onPostExecute(list1);
		// An empty result shows a toast and leaves the adapter as it was.
		if (list1.size() == 0) {
			Toast.makeText(owner, "搜索不到数据,请刷新重试", Toast.LENGTH_SHORT).show();
			owner.progressDialog.dismiss();
		} else {
			// Rows are appended; onStart clears the adapter before it starts this task.
			owner.resultAdapter.addItems(list1);
			if(owner.progressDialog.isShowing())
				owner.progressDialog.dismiss();
			owner.resultAdapter.notifyDataSetChanged();
		}
	}
}
