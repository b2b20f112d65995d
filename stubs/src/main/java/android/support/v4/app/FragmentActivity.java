/*
 * Stand-in for the support library v4 FragmentActivity: a plain framework Activity whose fragment
 * manager hands on to the framework's one.
 */
package android.support.v4.app;

import android.app.Activity;

/**
 * The support manager is a separate one, not the framework's.
 */
public class FragmentActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }
}
