/*
 * SimpleAdapter that keeps its own reference to the list it displays, so callers can read, append
 * to and clear the shown rows. Every change goes into the list passed to the constructor, which
 * the caller still holds; BusLineAty passes pendingStops. The list view updates only after
 * notifyDataSetChanged is called, as BusLineAty does after clearItems.
 */
package cn.renvarel.infoplatform.scnu.schtool.bus.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

public final class BusHistoryAdapter extends SimpleAdapter {
    /**
     * The same list object the superclass displays.
     */
    private List mItem;

    public BusHistoryAdapter(Context context, List mItem, int resource, String[] from, int[] to) {
        super(context, mItem, resource, from, to);
        this.mItem = mItem;
    }

    public final List getItems() {
        return mItem;
    }

    public final void addItems(List pendingStops) {
        // Appends each non-null map in order; null entries are skipped, so this method adds no
        // null row.
        for (Map stop : (List<Map>) pendingStops) {
            if (stop != null) {
                this.mItem.add(stop);
            }
        }
    }

    public final void clearItems() {
        mItem.clear();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Delegates unchanged, so rows are bound exactly as SimpleAdapter and any set ViewBinder
        // do it.
        return super.getView(position, convertView, parent);
    }
}
