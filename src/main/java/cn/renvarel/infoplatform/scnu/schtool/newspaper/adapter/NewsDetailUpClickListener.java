package cn.renvarel.infoplatform.scnu.schtool.newspaper.adapter;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.main.activity.MyApplication;
import cn.renvarel.infoplatform.scnu.management.activity.UserLoginAty;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.bean.NewsDetailItem;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.thread.RemarkVoteThread;

final class NewsDetailUpClickListener implements View.OnClickListener {
	
	// When using the click listener, the parent view is needed to be found out of the scope of ViewCreator/Binder
	// this data member is used to determine the location of the item of list the view belongs to.
	private final int position;
	final NewsDetailAdapter adapter;
	
	NewsDetailUpClickListener(final NewsDetailAdapter apt, final int pos) {
		adapter = apt;
		this.position = pos;
	}
	
	@Override
	public final void onClick(final View v) {
		// Users who are not logged in are sent to the login screen instead of voting.
		if(MyApplication.getInstance().loggedIn) {
			if (adapter.ready) {
				// Blocks further taps until the handler gets a result and sets ready back to true.
				adapter.ready = false;
				final ImageView thumb = (ImageView) v.findViewById(R.id.iv_news_detail_item_up);
				// Each accepted tap switches this comment between liked and not liked; "1" is sent
				// on a like and "2" on an unlike.
				final String id = ((NewsDetailItem) adapter.items.get(position)).getId();
				if (adapter.upSelected.add(id)) {
					// Start a vote thread only if none is running
					if (adapter.likeThread == null || !adapter.likeThread.isAlive()) {
						adapter.likeThread = new RemarkVoteThread(adapter.handler,
												((NewsDetailItem) adapter.items.get(position)).getId(), "1");
						adapter.likeThread.start();
					}
					thumb.setBackgroundResource(R.drawable.newspaper_ic_btn_thumbs_up_press);
					thumb.startAnimation(AnimationUtils.loadAnimation(adapter.context, R.anim.scale_comment_up));
				} else {
					adapter.upSelected.remove(id);
					// Start a vote thread only if none is running
					if (adapter.likeThread == null || !adapter.likeThread.isAlive()) {
						adapter.likeThread = new RemarkVoteThread(adapter.handler,
												((NewsDetailItem) adapter.items.get(position)).getId(), "2");
						adapter.likeThread.start();
					}
					thumb.setBackgroundResource(R.drawable.newspaper_ic_btn_thumbs_up);
				}
				// Saves the row and its current count for the handler to adjust once the vote
				// result comes back.
				adapter.position = position; // Mark the position
				// Integer.valueOf throws if the stored up count is not a numeric string.
				adapter.upCount = Integer.valueOf(((NewsDetailItem)adapter.items.get(position)).getUpCount());
			}
		} else {
			Intent intent = new Intent(adapter.context, UserLoginAty.class);
			intent.putExtra("source", "");
			adapter.context.startActivity(intent);
		}
	}

}
