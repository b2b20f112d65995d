/*
 * Plain field bag with no logic; FoodMenuAdapter assigns and reads these package-private fields
 * directly.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Row view cache kept in the row's tag by FoodMenuAdapter.
 */
final class MenuItemHolder {
	TextView statusText, nameText, salesText, priceText, campusText;
	LinearLayout itemLayout;
	RatingBar ratingBar;
	Button addButton;
}
