/*
 * Stand-in for the support library v4 FragmentManager under its obfuscated name m (FragmentManager
 * extends it). It hands on to the framework fragment manager of its activity.
 */
package android.support.v4.app;

import android.app.Activity;

public class m {
    private final Activity activity;

    m(Activity activity) {
        this.activity = activity;
    }

    android.app.FragmentManager real() {
        return activity.getFragmentManager();
    }

    /** beginTransaction. */
    public v a() {
        return new v(real().beginTransaction());
    }
}
