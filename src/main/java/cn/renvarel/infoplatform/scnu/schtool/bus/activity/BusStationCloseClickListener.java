/*
 * Ends the owning BusStationAty when the view it is attached to is clicked, returning to the
 * previous screen.
 */
package cn.renvarel.infoplatform.scnu.schtool.bus.activity;

import android.view.View;

/**关闭按钮的监听器*/
final class BusStationCloseClickListener implements
        View.OnClickListener {

	BusStationCloseClickListener(BusStationAty busStationAty){
    	owner = busStationAty;
    }
    final BusStationAty owner;

    @Override
    public final void onClick(View view) {
     //关闭当前Activity
    	owner.finish();
    }
}
