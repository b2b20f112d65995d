/*
 * Stand-in for the Weibo share SDK (not rebuilt): a share result, under its obfuscated name.
 */
package com.sina.weibo.sdk.api.a;

public class e {
    /** Result code: 0 shared, 1 cancelled, 2 failed. */
    public int b;
    /** Error message. */
    public String c;
}
