/*
 * Stand-in for the Weibo share SDK (not rebuilt): the share message, under its obfuscated name.
 */
package com.sina.weibo.sdk.api;

public class h {
    /** The media object. */
    public WebpageObject a;
}
