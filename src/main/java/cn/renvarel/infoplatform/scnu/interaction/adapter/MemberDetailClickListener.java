/*
 * Opens the profile of the attendee at the row fixed at creation, passing the adapter's context
 * and that attendee's userNo to InteractionUtils.openPersonalInformation. The attendee is read
 * from the adapter's list when the click happens.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.model.AttendeeInfo;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

final class MemberDetailClickListener implements View.OnClickListener {

	final AttendedListAdapter adapter;

	private final int position;

	MemberDetailClickListener(AttendedListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		InteractionUtils
				.openPersonalInformation(adapter.context,
						((AttendeeInfo) this.adapter.attendees
								.get(this.position)).getUserNo());
	}

}
