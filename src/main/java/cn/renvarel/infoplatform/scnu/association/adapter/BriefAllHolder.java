/*
 * Caches the six views of one BriefAllAdapter row, looked up once when the row is inflated and
 * reused on every rebind.
 */
package cn.renvarel.infoplatform.scnu.association.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class BriefAllHolder
{
    ImageView headImage;
    ImageView titleImage;
    TextView titleView;
    TextView nameView;
    TextView timeView;
    TextView digestView;

    final BriefAllAdapter adapter;

    BriefAllHolder(final BriefAllAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

}
