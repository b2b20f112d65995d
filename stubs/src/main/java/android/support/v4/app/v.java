/*
 * Stand-in for the support library v4 FragmentTransaction under its obfuscated name v
 * (FragmentTransaction extends it). It hands on to a framework fragment transaction.
 */
package android.support.v4.app;

public class v {
    private final android.app.FragmentTransaction real;

    v(android.app.FragmentTransaction real) {
        this.real = real;
    }

    /** add(containerViewId, fragment). */
    public v a(int containerViewId, Fragment fragment) {
        real.add(containerViewId, fragment);
        return this;
    }

    /** hide. */
    public v b(Fragment fragment) {
        real.hide(fragment);
        return this;
    }

    /** show. */
    public v c(Fragment fragment) {
        real.show(fragment);
        return this;
    }

    /** commit. */
    public int a() {
        return real.commit();
    }
}
