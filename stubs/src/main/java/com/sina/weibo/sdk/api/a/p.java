/*
 * Stand-in for the Weibo share SDK (not rebuilt): there is no Weibo client on this host, so the
 * API reports it as not installed, no result ever comes back and nothing is sent.
 */
package com.sina.weibo.sdk.api.a;

import android.content.Context;
import android.content.Intent;

public class p implements i {

    public p(Context context, String appKey) {
    }

    @Override
    public boolean a(Intent intent, h handler) {
        return false;
    }

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public boolean a(boolean showDialog) {
        return false;
    }

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public boolean a(j request) {
        return false;
    }
}
