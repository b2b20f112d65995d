/*
 * Caches the head, user name, time and content views of one CommentListAdapter row for reuse.
 */
package cn.renvarel.infoplatform.scnu.association.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class CommentHolder
{
    ImageView head;
    TextView username;
    TextView timeView;
    TextView contentView;

    final CommentListAdapter adapter;

    CommentHolder(final CommentListAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
