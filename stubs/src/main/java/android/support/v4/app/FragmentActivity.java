/*
 * Stand-in for the support library v4 FragmentActivity under its real name; all of it is in g, its
 * obfuscated name.
 */
package android.support.v4.app;

public class FragmentActivity extends g {
}
