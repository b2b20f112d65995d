/*
 * Stand-in for the support library v4 FragmentManager: it hands on to the framework fragment
 * manager of its activity.
 */
package android.support.v4.app;

import android.app.Activity;

/**
 * Only beginTransaction is offered; the support manager has many more methods.
 */
public class FragmentManager {
    private final Activity activity;

    FragmentManager(Activity activity) {
        this.activity = activity;
    }

    android.app.FragmentManager real() {
        return activity.getFragmentManager();
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(real().beginTransaction());
    }
}
