/*
 * Opens JobContent for a tapped recruitment row, passing that row's contentURL value and the type
 * string "2". Taps at or past the end of the loaded items, or before any item list exists, are
 * ignored.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class RecruitItemClickListener implements AdapterView.OnItemClickListener {
	final JobTab2Recruit recruit;

	RecruitItemClickListener(JobTab2Recruit jobtab2recruit) {

		recruit = jobtab2recruit;
	}

	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {

		if ((recruit.items == null) || (recruit.items.size() <= position))
			return;

		Intent intent = new Intent(recruit, JobContent.class);


		intent.putExtra("contenturl", (recruit.items.get(position)).get(
				"contentURL").toString());
		intent.putExtra("contenttype", "2");

		recruit.startActivity(intent);
	}
}
