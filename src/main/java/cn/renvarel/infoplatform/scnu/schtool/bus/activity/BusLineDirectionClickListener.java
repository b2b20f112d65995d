/*
 * Switches a bus line screen between its two directions. Each click swaps the header text and the
 * list contents to the other direction, then stores the new direction number on the owner.
 */
package cn.renvarel.infoplatform.scnu.schtool.bus.activity;

import android.util.Log;
import android.view.View;

/**切换公交行驶方向的按钮的监听器*/
final class BusLineDirectionClickListener implements
        View.OnClickListener {
	BusLineDirectionClickListener(BusLineAty busLineAty){
    	owner = busLineAty;
    }
    final BusLineAty owner;

    @Override
    public final void onClick(View view) {
    	Log.i("dxr", BusLineAty.TAG + "switch_direction--onclick");
        // Direction 1 pairs with endDirection and stopsDirection1, and direction 2 with
        // startDirection and stopsDirection2; any value other than 2 is treated as 1 and moves to
        // 2.
        if( owner.direction == 2 )
        {
            // With no adapter, only the direction flag flips; the header and list stay as they
            // are.
            if( owner.busAdapter != null )
            {
                BusLineAty.showLineInfo(owner, owner.endDirection);
                owner.busAdapter.clearItems();
                owner.busAdapter.addItems(owner.stopsDirection1);
                owner.busAdapter.notifyDataSetChanged();
            }
            owner.direction = 1;
        } else
        {
            if( owner.busAdapter != null )
            {
                BusLineAty.showLineInfo(owner, owner.startDirection);
                owner.busAdapter.clearItems();
                owner.busAdapter.addItems(owner.stopsDirection2);
                owner.busAdapter.notifyDataSetChanged();
            }
            owner.direction = 2;
        }
        
        return;
    }
}
