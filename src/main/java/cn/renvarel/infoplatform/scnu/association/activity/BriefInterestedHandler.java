/*
 * Holds a BriefInterestedActivity reference for a Handler that defines no handleMessage override
 * of its own.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.os.Handler;

final class BriefInterestedHandler  extends Handler
{
        final BriefInterestedActivity activity;

        BriefInterestedHandler(BriefInterestedActivity activity)
        {
                this.activity=activity;
        }
}
