/*
 * Stand-in for the messaging share SDK (not rebuilt): a web-page payload.
 */
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
    public String webpageUrl;
}
