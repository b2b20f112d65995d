/*
 * Greys a tapped news title using the sub_title colour.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.ui;

import android.content.res.Resources;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

final class TitleColorTask implements Runnable {
	
	final ItemClickListener listener;
	
	private final TextView titleView;

	TitleColorTask(ItemClickListener listener, TextView titleView) {
		this.listener = listener;
		this.titleView = titleView;
	}
	
	@Override
	public void run() {
    	// The fragment must still be attached one second after the tap, or getResources throws
    	// IllegalStateException.
    	final Resources res = listener.fragment.getResources();
    	titleView.setTextColor(res.getColor(R.color.sub_title));
    }
	
}
