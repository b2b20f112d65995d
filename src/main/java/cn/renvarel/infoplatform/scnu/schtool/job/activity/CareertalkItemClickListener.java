/*
 * Opens the detail screen for a tapped career-talk row. It puts the row's stored content URL and
 * the type string "1" into an Intent for JobContent, and starts it from the JobTab1Careertalk
 * activity it holds.
 */
package cn.renvarel.infoplatform.scnu.schtool.job.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class CareertalkItemClickListener implements AdapterView.OnItemClickListener {
	final JobTab1Careertalk careertalk;

	CareertalkItemClickListener(JobTab1Careertalk jobtab1careertalk) {

		careertalk = jobtab1careertalk;
	}

	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {		
			// A position at or past the end of items is ignored rather than read.
			if ((careertalk.items == null) || (careertalk.items.size() <= position))
			      return;
			    Intent intent = new Intent(careertalk, JobContent.class);
			    intent.putExtra("contenturl", ((Map) careertalk.items.get(position)).get("contentURL").toString());
			    intent.putExtra("contenttype", "1");
			    careertalk.startActivity(intent);
	}
}
