/*
 * Renders a chat conversation in a ListView, one ChatMessage per row, drawing each message on the
 * other person's side or on the user's own side according to its type. Rows reuse convertView with
 * a ChatViewHolder tag, so each bind must reset the visibility of both sides. Head clicks open a
 * personal-information screen: for the other side the user id comes from the message, for the
 * user's own side from this adapter's userId.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.image.ImageLoader;
import cn.renvarel.infoplatform.scnu.interaction.model.ChatMessage;

import java.util.ArrayList;

/**
 * chat item adapter
 */
public final class ChatAdapter extends BaseAdapter {
	ArrayList items;
	Context context;
	private ImageLoader imageLoader;
	/**
	 * Id opened when the user's own head image is clicked, the same for every own message.
	 */
	String userId;
	/**
	 * Head images are fixed per side: every own message shows myHeadUrl and every other-side
	 * message shows otherHeadUrl.
	 */
	private String myHeadUrl;
	private String otherHeadUrl;

	public ChatAdapter(Context context, ArrayList items, String userId,
			String myHeadUrl, String otherHeadUrl) {
		this.context = context;
		this.items = items;
		this.userId = userId;
		this.myHeadUrl = myHeadUrl;
		this.otherHeadUrl = otherHeadUrl;
		imageLoader = new ImageLoader(context);
	}

	/**
	 * clear data
	 */
	public final void clear() {
		// A null list is not cleared, but the refresh is still requested.
		if (items != null) {
			items.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * append list of items
	 * 
	 * @param i
	 *            items to append
	 */
	public final void appendItems(ArrayList i) {
		if (i != null && i.size() > 0) {
			items.addAll(i);
		}
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ChatViewHolder holder = null;
		// A recycled row already carries its holder in the tag, so the view lookups run only when
		// a new row is inflated.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.interaction_lv_chatting_item, null);
			holder = new ChatViewHolder(this);
			holder.replyTimeView = (TextView) convertView
					.findViewById(R.id.tv_chatting_reply_time);
			holder.otherHeadView = (ImageView) convertView
					.findViewById(R.id.iv_chatting_user_head_other);
			holder.otherContentView = (TextView) convertView
					.findViewById(R.id.tv_chatting_content_other);
			holder.meHeadView = (ImageView) convertView
					.findViewById(R.id.iv_chatting_user_head_me);
			holder.meContentView = (TextView) convertView
					.findViewById(R.id.tv_chatting_content_me);
			convertView.setTag(holder);
		} else {
			holder = (ChatViewHolder) convertView.getTag();
		}

		holder.replyTimeView.setText(((ChatMessage) items.get(position)).getReplyTime());
		// Type "0" draws on the other side; the user's head is set INVISIBLE so it keeps its
		// space, while the user's content is GONE. getType must not return null here.
		if (((ChatMessage) items.get(position)).getType().equals("0")) {
			holder.meHeadView.setVisibility(View.INVISIBLE);
			holder.meContentView.setVisibility(View.GONE);
			holder.otherHeadView.setVisibility(View.VISIBLE);
			holder.otherHeadView
					.setOnClickListener(new ChatOtherHeadClickListener(this,
							position));
			holder.otherContentView.setVisibility(View.VISIBLE);
			imageLoader.displayImage(otherHeadUrl, holder.otherHeadView);
			holder.otherContentView.setText(((ChatMessage) items.get(position))
					.getContent());
		} else if (((ChatMessage) items.get(position)).getType().equals("1")) {
			// Type "1" mirrors the branch above for the user's own side.
			holder.otherHeadView.setVisibility(View.INVISIBLE);
			holder.otherContentView.setVisibility(View.GONE);
			holder.meHeadView.setVisibility(View.VISIBLE);
			holder.meHeadView.setOnClickListener(new ChatMeHeadClickListener(
					this));
			holder.meContentView.setVisibility(View.VISIBLE);
			imageLoader.displayImage(myHeadUrl, holder.meHeadView);
			holder.meContentView.setText(((ChatMessage) items.get(position))
					.getContent());
		}
		// For a type other than "0" or "1" only the time is updated, and a recycled row keeps the
		// previous message's sides and text.
		return convertView;
	}
}
