/*
 * Stand-in for the Weibo share SDK's utility class (not rebuilt), under its obfuscated name.
 */
package com.sina.weibo.sdk.b;

import java.util.UUID;

public final class c {

    private c() {
    }

    /** A fresh identifier. */
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
