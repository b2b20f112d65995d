/*
 * Plain holder of one row's views together with its owning adapter. Its creator fills the view
 * fields.
 */
package cn.renvarel.infoplatform.scnu.association.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.management.widget.NoticeBadgeView;

/**
 * Caches the views of one followed-association row, with the unread badge over its head.
 */
final class InterestedAssociationHolder
{
    ImageView headView;
    TextView nameView;
    TextView contentView;
    TextView timeView;
    NoticeBadgeView badge;
    final InterestedAssociationAdapter adapter;

    InterestedAssociationHolder(final InterestedAssociationAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
