/*
 * Backs a ListView of followed users (AttentionUser rows). It keeps the list passed to the
 * constructor rather than a copy, so clearItems and addItems change the caller's list too. getView
 * binds each row through a cached AttentionItemHolder, loads the avatar with ImageLoader and
 * attaches an AttentionAvatarClickListener for that row. setNewMsgRemind and clearNewMsgRemind
 * flip an item's hasNewMsg flag, which getView turns into the visibility of the "new" marker.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.image.ImageLoader;
import cn.renvarel.infoplatform.scnu.interaction.model.AttentionUser;

import java.util.ArrayList;

/**
 * 类功能描述：关注列表适配器
 */
public final class AttentionAdapter extends BaseAdapter {

	Context context;

	/**
	 * Raw list of AttentionUser objects; every read casts, so any other element type throws
	 * ClassCastException when it is read.
	 */
	ArrayList items;

	private ImageLoader imageLoader;

	public AttentionAdapter(Context context, ArrayList items) {

		this.context = context;
		this.items = items;
		// One ImageLoader, built from the same context, serves every avatar in this list.
		this.imageLoader = new ImageLoader(context);
	}

	/** 清空ListView */
	public final void clearItems() {

		// A null list is skipped, but the view is always told to redraw.
		if (this.items != null)
			this.items.clear();
		this.notifyDataSetChanged();
	}

	/** 清除关注提醒标识(new) */
	public final void clearNewMsgRemind(int flag) {

		// Acts only for a non-negative index and a non-empty list; an index past the end still
		// throws IndexOutOfBoundsException from get.
		if (flag >= 0 && this.items != null && this.items.size() > 0) {
			((AttentionUser) this.items.get(flag)).hasNewMsg = false;
			// new Handler() binds to the calling thread's Looper, so this must run on a thread
			// that has one. The marker disappears when AttentionRefreshRunnable redraws one second
			// later, not at once.
			new Handler().postDelayed(new AttentionRefreshRunnable(this), 1000);
		}
	}

	/** 设置新信息提醒 */
	public final void setNewMsgRemind(String userNo) {

		// A null or empty userNo, or an empty list, does nothing and triggers no redraw.
		if (!TextUtils.isEmpty(userNo) && this.items != null
				&& this.items.size() > 0) {
			for (int i = 0; i < this.items.size(); i++) {

				// Only the first user whose userNo matches is marked, then the loop stops after
				// one redraw; if none matches, nothing is redrawn.
				if (((AttentionUser) this.items.get(i)).userNo.equals(userNo)) {
					((AttentionUser) this.items.get(i)).hasNewMsg = true;
					notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/** 追加数据项 */
	public final void addItems(ArrayList newItems) {

		// Null or empty input adds nothing but still redraws; non-empty input needs a non-null
		// items list.
		if (newItems != null && newItems.size() > 0)
			this.items.addAll(newItems);
		this.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row index serves as the id; it is not tied to the user shown.
		return position;
	}

	@Override
	public final View getView(int position, View contentView, ViewGroup parent) {

		AttentionItemHolder holder;
		// A new row is inflated and its child views are looked up once and cached in a holder via
		// setTag; recycled rows take the holder back from getTag.
		if (contentView == null) {
			contentView = View.inflate(this.context,
					R.layout.interaction_lv_attention_list_item, null);

			holder = new AttentionItemHolder(this);
			holder.headImage = (ImageView) contentView
					.findViewById(R.id.iv_attention_list_item_user_head);

			holder.newMsgRemind = (ImageView) contentView
					.findViewById(R.id.iv_attention_list_item_new_msg_remind);

			holder.userName = (TextView) contentView
					.findViewById(R.id.tv_attention_list_item_user_name);
			holder.attentionType = (TextView) contentView
					.findViewById(R.id.tv_attention_list_item_attention_type);
			holder.signature = (TextView) contentView
					.findViewById(R.id.tv_attention_list_item_signature);
			holder.gender = (ImageView) contentView
					.findViewById(R.id.iv_attention_list_item_gender);
			contentView.setTag(holder);
		} else {
			holder = (AttentionItemHolder) contentView.getTag();
		}

		this.imageLoader.displayImage(((AttentionUser) this.items.get(position)).headImageUrl,
				holder.headImage);

		// Set both ways because a recycled row may still show the previous user's marker.
		if (((AttentionUser) this.items.get(position)).hasNewMsg)
			holder.newMsgRemind.setVisibility(View.VISIBLE);
		else
			holder.newMsgRemind.setVisibility(View.GONE);

		// A fresh listener per bind captures this position, replacing the one from the row's
		// previous use.
		holder.headImage.setOnClickListener(new AttentionAvatarClickListener(this, position));
		holder.userName.setText(((AttentionUser) this.items.get(position)).userName);

		String type = ((AttentionUser) this.items.get(position)).attentionType;
		// Maps the relation code to a label: "1" mutual, "2" public, "3" quiet follow, and "4" and
		// "5" both followed-by. Any other code leaves the text as it was.
		if (type.equals("1"))
			holder.attentionType.setText("[互相关注]");
		else if (type.equals("2"))
			holder.attentionType.setText("[公开关注]");
		else if (type.equals("3"))
			holder.attentionType.setText("[悄悄关注]");
		else if (type.equals("4"))
			holder.attentionType.setText("[被关注]");
		else if (type.equals("5"))
			holder.attentionType.setText("[被关注]");

		holder.signature.setText(((AttentionUser) this.items.get(position)).signature);

		String gender = ((AttentionUser) this.items.get(position)).gender;
		// An empty gender or 男 shows the male icon, and 女 shows the female one; any other value
		// keeps the icon already on the row.
		if (gender.equals("") || gender.equals("男"))
			holder.gender.setImageResource(R.drawable.interaction_ic_male);
		else if (gender.equals("女"))
			holder.gender.setImageResource(R.drawable.interaction_ic_female);

		return contentView;
	}

}
