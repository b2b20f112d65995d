/*
 * Finishes BriefAllActivity when its back control is clicked.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.view.View;

final class BriefAllBackClickListener implements View.OnClickListener {
    final BriefAllActivity f;

    BriefAllBackClickListener(BriefAllActivity beget) {
        this.f = beget;
    }

    @Override
    public final void onClick(View v) {
        f.finish();
    }
}
