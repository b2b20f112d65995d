/*
 * Stand-in for the support library v4 FragmentTransaction under its real name; its members are in
 * v, its obfuscated name.
 */
package android.support.v4.app;

public class FragmentTransaction extends v {
    FragmentTransaction(android.app.FragmentTransaction real) {
        super(real);
    }
}
