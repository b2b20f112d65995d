/*
 * Stand-in for the support library v4 FragmentManager under its real name; the rest is in m, its
 * obfuscated name.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentManager extends m {
    FragmentManager(Activity activity) {
        super(activity);
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(real().beginTransaction());
    }
}
