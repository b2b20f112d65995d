/*
 * Stand-in for the Weibo share SDK (not rebuilt): the send request, under its obfuscated name.
 */
package com.sina.weibo.sdk.api.a;

public class j {
    /** Transaction id. */
    public String a;
    /** The message. */
    public com.sina.weibo.sdk.api.h b;
}
