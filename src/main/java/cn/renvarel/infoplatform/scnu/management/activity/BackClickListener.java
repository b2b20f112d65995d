/*
 * Shared back action of the management screens; finishing sets no result itself, so callers see
 * only a result set earlier.
 */
package cn.renvarel.infoplatform.scnu.management.activity;

import android.app.Activity;
import android.view.View;

/**
 * closes the screen from its title bar's back button
 */
final class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity aty) {
        this.activity = aty;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
