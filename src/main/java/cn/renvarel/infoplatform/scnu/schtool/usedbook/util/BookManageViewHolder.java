/*
 * Row view cache for the used-book management list. The public view fields are filled once per
 * row, and the final adapter reference leads back from a holder to the adapter that created it.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.util;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 我的旧书管理列表的 ViewHolder缓存类
 */
public final class BookManageViewHolder {
    public TextView nameText; // 书名
    public TextView authorText; // 作者
    public TextView publisherText; // 出版社
    public TextView isbnText; // ISBN
    public TextView addTimeText; // 发布时间
    public TextView feeText; // 价格
    public CheckBox deleteCheckBox; // 删除选择框
    /**
     * Holds the adapter that created this holder.
     */
    final BookManageAdapter adapter;

    public BookManageViewHolder(BookManageAdapter adapter) {
        this.adapter = adapter;
    }
}
