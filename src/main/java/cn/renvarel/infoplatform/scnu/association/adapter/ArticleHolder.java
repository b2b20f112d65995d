/*
 * Holds the views of one article row so that AssociationListAdapter can refill a recycled row
 * without looking up its views again.
 */
package cn.renvarel.infoplatform.scnu.association.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @提供了活动推送的缓存机制
 * 
 */
final class ArticleHolder
{

    /**
     * Always 0, the article type that getView maps to this holder.
     */
    final int type;
    final AssociationListAdapter adapter;
    TextView editTimeView;
    ImageView image;
    TextView titleView;
    TextView digestView;
    TextView editDateView;

    ArticleHolder(final AssociationListAdapter adapter)
    {
        super();
        this.adapter = adapter;
        type = 0;
    }
}
