/*
 * Caches the head image, name text and block view of one row built by AssociationIndexAdapter.
 */
package cn.renvarel.infoplatform.scnu.association.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class AssociationIndexHolder
{

    ImageView image;
    TextView name;
    /**
     * Filled only when getGroupView inflates a row.
     */
    View block;
    final AssociationIndexAdapter adapter;

    AssociationIndexHolder(final AssociationIndexAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

}
