/*
 * Opens the SearchDialogAty screen from the entrance activity, passing the fully qualified name of
 * NewStuContentSearchActivity in the "targetClassName" extra so the dialog is told which search
 * activity it serves.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.activity;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scnu.common.custom.SearchDialogAty;

final class SearchClickListener implements View.OnClickListener {
	SearchClickListener(NewStuEntranceActivity activity) {
		this.activity = activity;
	}
	final NewStuEntranceActivity activity;
	

	@Override
	public final void onClick(View arg0) {
		Intent searchDialogIntent = new Intent (activity, SearchDialogAty.class);
		searchDialogIntent.putExtra("targetClassName", NewStuContentSearchActivity.class.getName());
		activity.startActivity(searchDialogIntent);
	}
}
