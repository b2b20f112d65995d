/*
 * Changes TextView visibility from the bound value before SimpleAdapter's normal binding: a single
 * space makes the view visible, and the string "no" hides it.
 */
package cn.renvarel.infoplatform.scnu.schtool.bus.activity;

import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

final class BusLineViewBinder implements SimpleAdapter.ViewBinder {
	BusLineViewBinder(BusLineAty busLineAty){
    	owner = busLineAty;
    }
	final BusLineAty owner;
    @Override
    public final boolean setViewValue(View view, Object obj, String s)
    {
        // 0 and 4 are View.VISIBLE and View.INVISIBLE, and INVISIBLE keeps the view's layout
        // space. Because false is returned, the adapter's own text binding still runs after these
        // changes.
        if( view instanceof TextView && (obj instanceof String) && (obj.equals(" ")) )
        {
            ((TextView)view).setText("");
            ((TextView)view).setVisibility(0);
        } else if( view instanceof TextView && (obj instanceof String) && (obj.equals("no")) )
        {
            ((TextView)view).setVisibility(4);
        }
        // 返回false,仍由适配器进行默认绑定
        return false;
    }
}
