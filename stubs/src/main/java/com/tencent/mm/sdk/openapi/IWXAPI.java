/*
 * Stand-in for the messaging share SDK (not rebuilt): the API handle the app checks and sends
 * through.
 */
package com.tencent.mm.sdk.openapi;

/**
 * This stub declares only these five calls, while the SDK's IWXAPI also has others, such as
 * handleIntent, openWXApp and unregisterApp.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    int getWXAppSupportAPI();

    boolean sendReq(SendMessageToWX.Req req);
}
