/*
 * Binds each map in the list to a detail row: SimpleAdapter fills the mapped text and image views,
 * and getView then adjusts the extra views itself. The reply nickname label shows only for
 * nicknames starting with "昵称". Each of the three image slots is either hidden or loaded from a
 * local file, with the shared click listener attached. The listener reads the context and item
 * list kept here, so both fields must stay set to what the constructor received.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 失物详情的图片适配器
 *
 */
public final class LafContentAdapter extends SimpleAdapter {

    Context context;

    List items;

    /**
     * One listener instance serves every image view of every row; it tells the slots apart by view
     * id.
     */
    View.OnClickListener clickListener = new LafImageClickListener(this);

    /**
     * Constructor
     *
     * @param context  Context
     * @param data     Map is needed
     * @param textView string array
     * @param image    int[]
     */
    public LafContentAdapter(Context context, List data,
                             String[] textView, int[] image) {
        // The superclass pairs each key in textView with the view id at the same index in image,
        // so the two arrays must have the same length.
        super(context, data, R.layout.laf_content_listview_item, textView, image);
        this.context = context;
        this.items = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // Each entry must be a Map with String values; a missing "nickName" makes the startsWith
        // call below throw.
        Map<String, Object> map = (Map<String, Object>) items.get(position);
        TextView replyNickname = (TextView) v.findViewById(R.id.tv_laf_content_reply_nickname);
        String nickname = (String) map.get("nickName");
        if (nickname.startsWith("昵称")) {
            replyNickname.setVisibility(View.VISIBLE);
        } else {
            replyNickname.setVisibility(View.GONE);
        }
        ImageView image1 = (ImageView) v.findViewById(R.id.iv_laf_content_iamge1);
        ImageView image2 = (ImageView) v.findViewById(R.id.iv_laf_content_iamge2);
        ImageView image3 = (ImageView) v.findViewById(R.id.iv_laf_content_iamge3);
        String uri1 = (String) map.get("image1");
        // An empty or absent "image1" value hides the slot. Otherwise the picture is read from the
        // separate "image1path" key, not from "image1" itself. Visibility is set on both branches
        // because a recycled row still carries the previous row's state.
        if (uri1 == null || uri1.length() <= 0) {
            image1.setVisibility(View.GONE);
        } else {
            image1.setVisibility(View.VISIBLE);
            image1.setImageURI(Uri.fromFile(new File((String)map.get("image1path"))));
            image1.setOnClickListener(clickListener);
        }
        String uri2 = (String) map.get("image2");
        if (uri2 == null || uri2.length() <= 0) {
            image2.setVisibility(View.GONE);
        } else {
            image2.setVisibility(View.VISIBLE);
            image2.setImageURI(Uri.fromFile(new File((String)map.get("image2path"))));
            image2.setOnClickListener(clickListener);
        }
        String uri3 = (String) map.get("image3");
        if (uri3 == null || uri3.length() <= 0) {
            image3.setVisibility(View.GONE);
        } else {
            image3.setVisibility(View.VISIBLE);
            image3.setImageURI(Uri.fromFile(new File((String)map.get("image3path"))));
            image3.setOnClickListener(clickListener);
        }
        return v;
    }
}
