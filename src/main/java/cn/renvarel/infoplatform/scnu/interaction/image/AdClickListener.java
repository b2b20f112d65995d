/*
 * Forwards a tap on an ad image to its AdPageItem fragment, which opens the ad's detail screen.
 */
package cn.renvarel.infoplatform.scnu.interaction.image;

import android.view.View;

final class AdClickListener implements View.OnClickListener {
	
	final AdPageItem fragment;
	
	AdClickListener(AdPageItem f) {
		this.fragment = f;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.showDetail();
	}

}
