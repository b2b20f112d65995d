/*
 * Shows search results through SimpleAdapter's from/to field binding, then marks each row by its
 * publish_type. A type of "1" gets the share icon and a red fee, and "2" gets the request icon and
 * a green fee. The adapter keeps the same list it was given, so clear and addItems change what
 * SimpleAdapter displays. Callers then call notifyDataSetChanged, as the search result handler
 * does.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class SearchResultAdapter extends SimpleAdapter {

    private List items;
    private Context context;

    public SearchResultAdapter(Context context, List data, String from[], int to[]) {
        super(context, data, R.layout.usedbook_search_item, from, to);
        items = data;
        this.context = context;
    }

    public final void clear()
    {
        items.clear();
    }

    /**
     * Null entries are skipped, so the row count grows only by the non-null maps.
     */
    public final void addItems(List newList)
    {
        for(Iterator it = newList.iterator(); it.hasNext();)
        {
            Map item = (Map)it.next();
            if(item != null)
                items.add(item);
        }

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The base class binds the text fields; only the type image and fee colour are set here.
        View item = super.getView(position, convertView, parent);
        ImageView typeImage = (ImageView)item.findViewById(R.id.usedbook_item_type_tag);
        TextView feeTextView = (TextView)item.findViewById(R.id.usedbook_item_fee);
        Map data = (Map)items.get(position);
        String publishType = (String)data.get("publish_type");
        // Any other publish_type leaves the image and colour as they come from the inflated or
        // reused view.
        if("1".equals(publishType))
        {
            typeImage.setImageResource(R.drawable.usedbook_share);
            feeTextView.setTextColor(Color.rgb(238, 82, 77));
        } else
        if("2".equals(publishType))
        {
            typeImage.setImageResource(R.drawable.usedbook_request);
            feeTextView.setTextColor(Color.rgb(65, 170, 84));
        }
        return item;
    }
}
