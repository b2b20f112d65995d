/*
 * Stand-in for the Weibo share SDK (not rebuilt): the share API, under its obfuscated name.
 */
package com.sina.weibo.sdk.api.a;

import android.content.Intent;

public interface i {

    /** Hands a result the client sent back in the intent to the handler; false when none. */
    boolean a(Intent intent, h handler);

    /** Is the client installed. */
    boolean a();

    /** Does the client support the share API. */
    boolean b();

    /** Checks the environment before sharing. */
    boolean a(boolean showDialog);

    /** Registers the app with the client. */
    boolean c();

    /** Sends a share request. */
    boolean a(j request);
}
