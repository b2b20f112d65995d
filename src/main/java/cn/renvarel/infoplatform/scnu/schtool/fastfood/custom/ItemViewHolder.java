/*
 * Plain field bag with no logic, kept as a row tag so a recycled row skips findViewById. A holder
 * only has the fields its own adapter assigned; the rest stay null.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Row view cache kept in the row's tag by CommentAdapter (comment rows) and PromotionAdapter
 * (promotion rows); each adapter fills only its own views.
 */
final class ItemViewHolder {
	TextView username, remarkText, remarkTime;
	TextView statusView, nameView, campusView, priceView, joinedNumView, countdownView, merchantView,
			merchantAddrView, remarksView;
	ImageView imageView;
	RatingBar ratingBar;
	Button joinButton;
}
