/*
 * Stand-in for the analytics SDK (not rebuilt), under its obfuscated name: the screens report
 * their resume/pause and page start/end here, and nothing is recorded or sent.
 */
package com.c.a;

import android.content.Context;

public final class f {

    private f() {
    }

    /** A screen paused. */
    public static void a(Context context) {
    }

    /** A screen resumed. */
    public static void b(Context context) {
    }

    /** A page started. */
    public static void a(String page) {
    }

    /** A page ended. */
    public static void b(String page) {
    }

    /** The application started. */
    public static void c(Context context) {
    }
}
