/*
 * Stand-in for the support library v4 Fragment: the framework's android.app.Fragment, whose
 * callbacks the app's fragments override under their real names.
 */
package android.support.v4.app;

/**
 * Extends the framework Fragment; the support library's Fragment is a separate class of its own.
 */
public class Fragment extends android.app.Fragment {
}
