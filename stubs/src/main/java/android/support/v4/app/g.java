/*
 * Stand-in for the support library v4 FragmentActivity under its obfuscated name g (FragmentActivity
 * extends it, so both are accepted wherever either is written). A plain framework Activity whose
 * fragment manager hands on to the framework's one.
 */
package android.support.v4.app;

import android.app.Activity;

public class g extends Activity {
    /** The fragment manager; b_3 and mFragments are the same one under the other names. */
    public final FragmentManager b = new FragmentManager(this);
    public final FragmentManager b_3 = b;
    public final FragmentManager mFragments = b;

    /** getSupportFragmentManager. */
    public FragmentManager d() {
        return b;
    }

    public FragmentManager getSupportFragmentManager() {
        return b;
    }

    /** supportInvalidateOptionsMenu. */
    public void b() {
        invalidateOptionsMenu();
    }
}
