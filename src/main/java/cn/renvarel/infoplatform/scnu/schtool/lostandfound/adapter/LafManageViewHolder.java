/*
 * Holds the views of one LafManageAdapter row so getView looks them up once at inflation and
 * reuses them through the row's tag; the adapter fills the public fields right after construction.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 优化Listview的 ViewHolder缓存类
 *
 */
public final class LafManageViewHolder {
    public TextView titleView;  // 标题
    public TextView browseCountView;  // 浏览数
    public TextView commentCountView; // 评论数
    public TextView publishTimeView;  // 发布时间
    public CheckBox deleteCheckBox;  // 删除选择框
    final LafManageAdapter adapter;

    public LafManageViewHolder(LafManageAdapter adapter) {
        this.adapter = adapter;
    }
}
