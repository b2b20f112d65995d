/*
 * Feeds the lost-and-found main list from a list of maps. SimpleAdapter fills the mapped text and
 * image views, and getView then sets, per row, a LOST or FOUND badge, the has-image marker and the
 * nickname label. addItems appends to the same list object given to the constructor, and getCount
 * and getItem read that list directly. Any exception while adjusting a row is printed, and the row
 * is returned as bound so far.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

import java.util.List;
import java.util.Map;

/**
 * 失物模块主界面列表的适配器
 *
 */
public final class LafListAdapter extends SimpleAdapter {

    List items;

    Context context;

    /**
     * Constructor
     *
     * @param context  Context
     * @param items    Map is needed
     * @param textView string array
     * @param image    int[]
     */
    public LafListAdapter(Context context, List items,
                          String[] textView, int[] image) {
        super(context, items, R.layout.laf_listview_item, textView, image);
        // Kept as a field so addItems and the overrides work on the list itself.
        this.items = items;
        this.context = context;
    }

    /**
     * 增加项的时候调用
     */
    public void addItems(List items) {
        // Null entries are skipped; every other element must be a map, or the loop's cast throws
        // ClassCastException.
        for (Map<String, Object> item : (List<Map<String, Object>>) items) {
            if (item != null) {
                this.items.add(item);
            }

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
        View v = super.getView(position, convertView, parent);
        try {
            ImageView item_type_img = (ImageView) v.findViewById(R.id.lost_and_found_lv_item_type_img);
            TextView nicknameView = (TextView) v.findViewById(R.id.lost_and_found_lv_item_nickname_tv);
            Map<String, Object> map = (Map<String, Object>) items.get(position);
            String flag = (String) map.get("type");
            // Any "type" other than "LOST" or "FOUND", including null, leaves the badge background
            // unchanged.
            if ("LOST".equals(flag)) {
                item_type_img.setBackgroundResource(R.drawable.laf_logo_lost);
            } else if ("FOUND".equals(flag)) {
                item_type_img.setBackgroundResource(R.drawable.laf_logo_found);
            }
            ImageView imageExist = (ImageView) v.findViewById(R.id.lost_and_found_image_iv);
            String iExist = (String) map.get("imageExist");
            // "0" hides the marker but keeps its space (INVISIBLE), "1" shows it, and any other
            // value leaves it unchanged.
            if ("0".equals(iExist)) {
                imageExist.setVisibility(View.INVISIBLE);
            } else if ("1".equals(iExist)) {
                imageExist.setVisibility(View.VISIBLE);
            }
            String nickname = (String)((Map<String, Object>) items.get(position)).get("nickName");
            // 以“昵称”开头时才显示昵称标签
            if (nickname.startsWith("昵称")) {
                nicknameView.setVisibility(View.VISIBLE);
            } else {
                nicknameView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A missing "nickName" or a non-String value ends up here, so the row is still
            // returned with whatever was set before the failure.
            e.printStackTrace();
        }
        return v;
    }
}
