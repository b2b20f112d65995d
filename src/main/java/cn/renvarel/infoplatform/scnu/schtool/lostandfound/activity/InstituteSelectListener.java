/*
 * Keeps the owner's college field in step with the spinner: the selected position indexes
 * owner.institutes, and the trimmed name is stored.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.view.View;
import android.widget.AdapterView;

final class InstituteSelectListener implements AdapterView.OnItemSelectedListener {
	final LafPublishAty owner;
	
	InstituteSelectListener(LafPublishAty aty) {
		owner = aty;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// The length check skips the lookup when the institute list loaded empty.
		if (owner.institutes.length > 0) {
			owner.college = owner.institutes[arg2].trim();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> arg0) {
	}
}
