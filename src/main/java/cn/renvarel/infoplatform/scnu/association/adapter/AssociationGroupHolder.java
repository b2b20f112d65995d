/*
 * Caches the head image and name text of one row, so AssociationGroupAdapter can rebind a recycled
 * view without new lookups.
 */
package cn.renvarel.infoplatform.scnu.association.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AssociationGroupHolder
{
    ImageView image;
    TextView name;
    final AssociationGroupAdapter adapter;

    AssociationGroupHolder(final AssociationGroupAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

}
