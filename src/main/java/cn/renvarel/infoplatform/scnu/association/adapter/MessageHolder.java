/*
 * Holds the head and content views of one message row in AssociationListAdapter.
 */
package cn.renvarel.infoplatform.scnu.association.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 
 * @提供了留言消息推送的缓存机制
 * 
 */
final class MessageHolder
{

    /**
     * Always 1, the message type that getView maps to this holder.
     */
    final int type;
    final AssociationListAdapter adapter;
    ImageView headView;
    TextView contentView;

    MessageHolder(final AssociationListAdapter adapter)
    {
        super();
        this.adapter = adapter;
        type = 1;
    }
}
