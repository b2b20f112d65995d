/*
 * Holds the nine views of one comment row; BaseDetailAdapter fills it and stores it as the row's
 * tag, though each row is inflated anew rather than recycled.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * detail items's view holder
 */
final class DetailViewHolder {
	ImageView headView;
	TextView userNameView;
	ImageView verifiedView;
	TextView releaseTimeView;
	TextView floorView;
	RelativeLayout voiceLayout;
	TextView voiceDurationView;
	TextView replyContentView;
	Button replyButton;
	final BaseDetailAdapter adapter;

	DetailViewHolder(BaseDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
