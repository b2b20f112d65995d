/*
 * Shows NewsItem objects as rows with title, department and time, inflating a row only when no
 * recycled view is offered. The list passed in is the one the adapter reads and changes.
 * clearItems and addItems modify it in place, and getCount, getItem and getView read it directly.
 */
package cn.renvarel.infoplatform.scnu.schtool.news.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

import java.util.ArrayList;

/**
 * 新闻列表的适配器，显示标题，部门和时间.
 */

public final class NewsListAdapter extends BaseAdapter {

    ArrayList items;
    Context context;
    LayoutInflater inflater;

    public NewsListAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        // Looked up once here so each getView can inflate without fetching the service again.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void clearItems() {
        this.items.clear();
    }

    public void addItems(ArrayList itemsList) {
        // Every element must be a NewsItem; the cast throws ClassCastException otherwise.
        for (Object item : itemsList) {
            this.items.add((NewsItem) item);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing parent with attachToRoot false keeps the XML root's layout params and leaves
            // attaching the row to the ListView.
            convertView = this.inflater.inflate(R.layout.news_fragment_listview_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.news_fragment_listview_item_title_tv);
        TextView department = (TextView) convertView.findViewById(R.id.news_fragment_listview_item_department_tv);
        TextView time = (TextView) convertView.findViewById(R.id.news_fragment_listview_item_time_tv);

        NewsItem item = (NewsItem) items.get(position);
        title.setText(item.getTitle());
        String depart = item.getDepartment();
        // Department names longer than 13 characters are cut to 13 plus "...", e.g. a 20-character
        // name shows its first 13 characters and then the ellipsis; a null department throws here.
        if (depart.length() > 13)
            depart = depart.substring(0, 13) + "...";
        department.setText(depart);
        time.setText(item.getTime());
        return convertView;
    }
}
