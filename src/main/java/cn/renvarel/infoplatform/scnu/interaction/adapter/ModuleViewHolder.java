/*
 * Caches one module cell's icon, unread badge and title views between binds.
 */
package cn.renvarel.infoplatform.scnu.interaction.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ModuleViewHolder {
	ImageView iconView;
	TextView newCountView;
	TextView titleView;
}
