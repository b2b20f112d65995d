/*
 * Lists the user's published lost-and-found posts, each with a title, browse count, comment count,
 * publish time and a delete checkbox. Each row is inflated once, and its views are cached in a
 * LafManageViewHolder. Checkbox states live in a static map from row position to Boolean, filled
 * with false for every position when an adapter is built. getCheckedStates exposes that map so
 * other code can read or change which rows are marked. Constructing a new adapter replaces the map
 * that getCheckedStates returns.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 失物发布列表适配器
 */
public final class LafManageAdapter extends BaseAdapter {

    /**
     * Keyed by Integer position; it is static, so one map is shared by all instances and the
     * latest constructor call wins.
     */
    private static HashMap checkedStates;
    List items;
    Context context;

    public LafManageAdapter(Context context, List items) {
        this.items = items;
        this.context = context;
        checkedStates = new HashMap();
        // Every position that getView shows must have an entry here, because the stored value is
        // unboxed there; a row added after construction has none and would throw a
        // NullPointerException.
        initCheckedStates();
    }
    /**
     * 返回每个checkbox的状态
     */
    public static HashMap getCheckedStates() {
        return checkedStates;
    }

    /**
     * 初始化每个checkbox的状态
     */
    private void initCheckedStates() {
        for (int i = 0; i < items.size(); i++) {
            checkedStates.put(i, false);
        }
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 采用ViewHolder来优化性能
        LafManageViewHolder vh;
        if (convertView == null) {
            vh = new LafManageViewHolder(this);
            // Inflated with a null parent, so the layout_ attributes on the XML root are ignored.
            convertView = LayoutInflater.from(context).inflate(R.layout.laf_manage_list_item, null);
            vh.titleView = (TextView) convertView.findViewById(R.id.tv_laf_manage_list_item_title);
            vh.browseCountView = (TextView) convertView.findViewById(R.id.tv_laf_manage_list_item_browse_count);
            vh.commentCountView = (TextView) convertView.findViewById(R.id.tv_laf_manage_list_item_comment_count);
            vh.publishTimeView = (TextView) convertView.findViewById(R.id.tv_laf_manage_list_item_publish_time);
            vh.deleteCheckBox = (CheckBox) convertView.findViewById(R.id.cb_laf_manage_list_item_delete);
            convertView.setTag(vh);
        } else {
            vh = (LafManageViewHolder) convertView.getTag();
        }
        // The map values must be Strings, since each is cast before setText; a count stored as a
        // number would throw ClassCastException.
        Map<String, Object> item = (Map<String, Object>) items.get(position);
        vh.titleView.setText((String) item.get("laf_title"));
        vh.browseCountView.setText((String) item.get("browse_count"));
        vh.commentCountView.setText((String) item.get("comment_count"));
        vh.publishTimeView.setText((String) item.get("publish_time"));
        // 初始化CheckBox的状态,不加这个会导致重用时加载到了以前的位置
        vh.deleteCheckBox.setChecked((Boolean) checkedStates.get(position));
        return convertView;
    }
}
