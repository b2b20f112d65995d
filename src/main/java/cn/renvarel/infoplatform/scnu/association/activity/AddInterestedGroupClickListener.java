/*
 * Consumes every group click on the expandable list by returning true, so a tap never expands or
 * collapses a group and the list keeps whatever expansion it was given.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

final class AddInterestedGroupClickListener implements OnGroupClickListener {
	
final AddInterestedAllActivity activity;

AddInterestedGroupClickListener(AddInterestedAllActivity activity) {
	this.activity = activity;
}

@Override
public final boolean onGroupClick(ExpandableListView parent, View v,
		int groupPosition, long id) {
	/*拦截分组点击，不折叠*/
	return true;
	}
}
