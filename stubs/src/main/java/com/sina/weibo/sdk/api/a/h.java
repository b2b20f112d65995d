/*
 * Stand-in for the Weibo share SDK (not rebuilt): the handler of share results, under its
 * obfuscated name.
 */
package com.sina.weibo.sdk.api.a;

public interface h {

    void a(e response);
}
