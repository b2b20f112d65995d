/*
 * Stand-in for the Weibo share SDK (not rebuilt): a web-page media object, with the obfuscated
 * field names the app was built against.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WebpageObject {
    /** Target URL. */
    public String a;
    /** Identifier. */
    public String c;
    /** Title. */
    public String d;
    /** Description. */
    public String e;
    /** Thumbnail bytes. */
    public byte[] f;
    /** Default share text. */
    public String g;

    /** Sets the thumbnail from a bitmap (PNG bytes). */
    public void a(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        f = out.toByteArray();
    }
}
