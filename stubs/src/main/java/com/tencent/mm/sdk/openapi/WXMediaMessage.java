/*
 * Stand-in for the messaging share SDK (not rebuilt): the message card around a payload.
 */
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {
    /**
     * This stub takes only a WXWebpageObject, while the SDK's WXMediaMessage takes any
     * IMediaObject.
     */
    public WXWebpageObject mediaObject;
    public String title;
    public String description;
    public byte[] thumbData;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
