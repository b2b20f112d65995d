/*
 * Backs the list of users who joined a team post, stored in a raw ArrayList of AttendeeInfo.
 * TeamOwnerAdapter creates this adapter over its own attendee list, then empties and refills it
 * through clear and addAttendees as join lists arrive. Each of these calls ends in
 * notifyDataSetChanged, so the list view rebinds. getView recycles rows through a MemberItemHolder
 * tag and picks the action button's text from the attendee status string and from whether the
 * viewer owns the post. Only the post owner gets an enabled button with a click listener.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.image.ImageLoader;
import cn.renvarel.infoplatform.scnu.interaction.model.AttendeeInfo;
import cn.renvarel.infoplatform.scnu.interaction.model.ModuleTeamItem;
import cn.renvarel.infoplatform.scnu.interaction.util.TimeFormatter;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;

import java.util.ArrayList;

public final class AttendedListAdapter extends BaseAdapter {

	View rootView;
	int itemLayoutRes;
	SelectMemberThread clickListener;
	UnselectMemberThread selectListener;
	/**
	 * Built during field initialization, so the callback runs on the looper of the thread that
	 * constructs the adapter.
	 */
	Handler handler = new Handler(new AttendedListHandler(this));
	ModuleTeamItem post;
	Context context;
	/**
	 * This is the same list object the caller passed in, not a copy, so additions and clears here
	 * show in the caller's list as well.
	 */
	ArrayList attendees;
	private ImageLoader imageLoader;
	ToastHelper toastHelper;

	public AttendedListAdapter(Context context, ArrayList list,
							   ModuleTeamItem post) {
		this.post = post;
		this.context = context;
		this.attendees = list;
		this.imageLoader = new ImageLoader(this.context);
		toastHelper = new ToastHelper(context);
	}

	// 成员入选后更新按钮与状态
	final void markSelected(View view, int position) {
		((Button) view).setText("取消");
		((AttendeeInfo) attendees.get(position)).setStatus("2");
		// The rebind redraws the row from its status. For the owner, status "2" gives the same 取消
		// text that was just set on the button.
		this.notifyDataSetChanged();
	}

	// 取消成员入选后更新按钮与状态
	final void markUnselected(View view, int position) {
		((Button) view).setText("入选");
		((AttendeeInfo) attendees.get(position)).setStatus("3");
		// For the owner, status "3" redraws the row as 入选, matching the text set above.
		this.notifyDataSetChanged();
	}

	public final void clear() {
		attendees.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Null or empty input adds nothing but still rebinds. Entries are appended as given, with no
	 * duplicate check.
	 */
	public final void addAttendees(ArrayList attendees2) {
		if (attendees2 != null && attendees2.size() > 0) {
			attendees.addAll(attendees2);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return attendees.size();
	}

	@Override
	public Object getItem(int position) {
		return attendees.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id points to a different attendee after clear and
		// addAttendees.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MemberItemHolder holder;
		// A row is inflated once and its child views are cached in a MemberItemHolder stored as
		// the tag. Recycled rows reuse that holder, so every view below must be rebound on each
		// call.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.interaction_lv_attended_list_item, null);
			holder = new MemberItemHolder(this);

			// 头像
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.iv_attended_list_item_head_image);

			// 用户昵称
			holder.userName = (TextView) convertView
					.findViewById(R.id.tv_attended_list_item_user_name);

			// 专业认证
			holder.verificationImage = (ImageView) convertView
					.findViewById(R.id.iv_attended_list_item_verification_image);

			// 参加时间
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_attended_list_item_attended_time);

			// 选择按钮
			holder.actionButton = (Button) convertView
					.findViewById(R.id.btn_attended_list_item_selected);
			convertView.setTag(holder);
		} else {
			holder = (MemberItemHolder) convertView.getTag();
		}

		imageLoader.displayImage(
				((AttendeeInfo) attendees.get(position)).getHeadImageUrl(),
				holder.headImage);
		// A new listener is made on each bind so it carries this position, not the one the
		// recycled row had before.
		holder.headImage
				.setOnClickListener(new MemberDetailClickListener(this,
						position));
		holder.userName
				.setText(((AttendeeInfo) attendees.get(position)).getUserName());
		// GONE rather than INVISIBLE, so rows of unverified users reserve no space for the badge.
		if (((AttendeeInfo) attendees.get(position)).isVerified() == true) {
			holder.verificationImage.setVisibility(View.VISIBLE);
			holder.verificationImage
					.setImageResource(R.drawable.interaction_ic_verification);
		} else {
			holder.verificationImage.setVisibility(View.GONE);
		}
		holder.content.setText(TimeFormatter
				.formatRelativeTime(((AttendeeInfo) attendees.get(position))
						.getAttendTime()));
		String status = ((AttendeeInfo) attendees.get(position)).getStatus();
		// A viewer who does not own the post gets a disabled label: "1" shows 等待中, "2" shows 已入选
		// and "3" shows 未入选. Other values leave the button text unchanged.
		if (post.isOwnPost() == false) {
			holder.actionButton.setEnabled(false);
			if (status.equals("1")) {
				holder.actionButton.setText("等待中");
			}

			if (status.equals("2")) {
				holder.actionButton.setText("已入选");
			} else if (status.equals("3")) {
				holder.actionButton.setText("未入选");
			}
		} else {
			// The owner gets an enabled toggle: "2" offers 取消, while "1" or "3" offers 入选.
			// MemberActionClickListener receives the status as read at bind time.
			holder.actionButton.setEnabled(true);
			if (status.equals("2")) {
				holder.actionButton.setText("取消");
			} else if (status.equals("1") || status.equals("3")) {
				holder.actionButton.setText("入选");
			}
			holder.actionButton
					.setOnClickListener(new MemberActionClickListener(this,
							position, status));
		}
		return convertView;
	}
}
