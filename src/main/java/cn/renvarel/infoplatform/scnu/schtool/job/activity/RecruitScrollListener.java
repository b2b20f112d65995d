/*
 * Fetches the next recruitment page when scrolling stops with the last row showing and fewer rows
 * are loaded than totalNum. It repeats the current query kind from queryType. When the counts
 * match, it shows an all-loaded toast and removes the loading footer.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.widget.AbsListView;
import android.widget.Toast;

final class RecruitScrollListener implements AbsListView.OnScrollListener {

	final JobTab2Recruit recruit;

	RecruitScrollListener(JobTab2Recruit jobtab2recruit) {

		recruit = jobtab2recruit;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView view,
			int scrollState) {
		if (recruit.items == null || recruit.items.size() == 0) {
			return;
		}

		// State 0 is SCROLL_STATE_IDLE, so requests start only once the list settles.
		if (scrollState != 0) {
			return;
		}
		if (view.getLastVisiblePosition() != view
				.getCount() - 1) {
			return;
		}

		int i;

		if (recruit.items.size() < recruit.totalNum) {

			// The page index is rows held over page size; for example, 30 rows at pageSize 15
			// requests page 2. A pageSize of 0 falls back to page 0.
			if (recruit.pageSize != 0)
				i = recruit.items.size() / recruit.pageSize;
			else
				i = 0;

			switch (recruit.queryType) {

			case 1:

				new RecruitLoadTask(recruit).execute(new String[] { "search", recruit.keyword,
						"" + i, recruit.schoolLabels[recruit.schoolIndex]
								.toString(), "" + recruit.timeIndex });
				break;
			case 2:

				new RecruitLoadTask(recruit).execute(new String[] { "classify", "", "" + i,
						recruit.schoolLabels[recruit.schoolIndex].toString(),
						"" + recruit.timeIndex });
				break;
			default:

				new RecruitLoadTask(recruit).execute(new String[] { "classify", "", "" + i,
						recruit.schoolLabels[recruit.schoolIndex].toString(),
						"" + recruit.timeIndex });

			}

		} else if ((recruit.items.size() == recruit.totalNum)
				&& (recruit.loadingView != null)) {
			Toast.makeText(recruit, "已加载完所有数据", 0).show();
			recruit.listView.removeFooterView(recruit.loadingView);
		}
	}
}
