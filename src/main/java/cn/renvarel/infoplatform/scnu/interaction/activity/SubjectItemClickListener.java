/*
 * Passes a subject row click and its view to onSubjectClick, with the position shifted down by
 * one, so position 0 becomes -1.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;
import android.widget.AdapterView;

final class SubjectItemClickListener implements AdapterView.OnItemClickListener{

	final ModuleDetailActivity activity;

	SubjectItemClickListener(ModuleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long arg3) {
		activity.onSubjectClick(view, position - 1);
	}

}
