/*
 * Starts a background thread that posts a select or unselect of one attendee for the adapter's
 * post, with the type given at creation picking which. Each kind keeps at most one live thread in
 * the adapter's selectListener and clickListener fields.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.view.View;

import cn.renvarel.infoplatform.scnu.interaction.model.AttendeeInfo;

final class MemberActionClickListener implements View.OnClickListener {

	final AttendedListAdapter adapter;

	private final int position;

	private final String type;

	MemberActionClickListener(AttendedListAdapter adapter, int position,
			String type) {
		this.adapter = adapter;
		this.position = position;
		this.type = type;
	}

	@Override
	public final void onClick(View v) {
		// Stored before any check, so the clicked view and position change even when no thread
		// starts.
		this.adapter.rootView = v;
		this.adapter.itemLayoutRes = this.position;
		// Type "2" unselects, "1" or "3" selects, and any other type starts nothing.
		if (this.type.equals("2")) {
			// 取消选定参与活动的成员
			if (this.adapter.selectListener == null
					|| !this.adapter.selectListener.isAlive()) {
				this.adapter.selectListener = new UnselectMemberThread(
						adapter, this.adapter.post.getId(),
						((AttendeeInfo) this.adapter.attendees
								.get(this.position)).getUserNo(), this.adapter.handler);
				this.adapter.selectListener.start();
			}
		} else if (this.type.equals("1") || this.type.equals("3")) {
			// 选定参与活动的成员
			if (this.adapter.clickListener == null
					|| !this.adapter.clickListener.isAlive()) {
				this.adapter.clickListener = new SelectMemberThread(
						adapter, this.adapter.post.getId(),
						((AttendeeInfo) this.adapter.attendees
								.get(this.position)).getUserNo(), this.adapter.handler);
				this.adapter.clickListener.start();
			}
		}
	}

}
