/*
 * List adapter for search results in which each element of items is a Map read by key:
 * "resultTitle" and "ie_brief" fill the row, and ResultClickListener later reads "ContextUrl".
 * Rows are recycled with a ResultViewHolder kept in the view's tag. Every bind attaches a fresh
 * click listener for the current position.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

import java.util.List;
import java.util.Map;

/**
 * 自己定义的适配器类
 *
 */
public final class SearchResultAdapter extends BaseAdapter{
	Context context; 
	/** 条目数*/
	private int count;
	/** 放置数据的List */
	List items;
	
	private LayoutInflater inflater;
	/**
	 * 将context指定为主类，Activity（return：this）
	 * @param context
	 * @param searchItems
	 */
	public SearchResultAdapter(Context context, List searchItems) {
        super();
        
        
        this.context = context;
        this.items = searchItems;
        // The count is fixed here, so items later added to or removed from the list are not
        // reflected in getCount.
        this.count = searchItems.size();
        inflater = LayoutInflater.from(context);
	}
	
    @Override
    public final int getCount() {
        return count;
    }

    @Override
    public final Object getItem(int arg0) {
        // Returns the position itself, not the map at that position.
        return arg0;
    }

    @Override
    public final long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

    	final  int location = position;
    	
    	ResultViewHolder holder;
    	// A row is inflated only when the list offers no recycled view; otherwise the holder
    	// stored in its tag is reused.
    	if (convertView == null) {

            holder = new ResultViewHolder(this, (byte) 0);

            convertView = inflater.inflate(R.layout.newstu_entrance_search_result_listitem, null);
            holder.titleView = (TextView) convertView.findViewById(R.id.searchResultTitle);
            holder.introView = (TextView) convertView.findViewById(R.id.searchResultIntro);

            convertView.setTag(holder);

    	} else {
    		holder = (ResultViewHolder) convertView.getTag();
    	}
        holder.titleView.setText((String) ((Map)items.get(position)).get("resultTitle"));
        holder.introView.setText((String) ((Map)items.get(position)).get("ie_brief"));
       	// Replaced on each bind so that a recycled row opens the item it now shows.
       	convertView.setOnClickListener(new ResultClickListener(this, location));

        return convertView;
    }
}
