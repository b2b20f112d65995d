/*
 * Stand-in for the support library v4 FragmentTransaction: it hands on to a framework fragment
 * transaction.
 */
package android.support.v4.app;

/**
 * Only add, hide, show and commit are offered; the support transaction has many more.
 */
public class FragmentTransaction {
    private final android.app.FragmentTransaction real;

    FragmentTransaction(android.app.FragmentTransaction real) {
        this.real = real;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        real.add(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        real.hide(fragment);
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        real.show(fragment);
        return this;
    }

    public int commit() {
        return real.commit();
    }
}
