/*
 * Stand-in for the QQ share SDK (not rebuilt): the listener a share reports back to.
 */
package com.tencent.tauth;

import org.json.JSONObject;

public interface IUiListener {

    void onComplete(JSONObject response);

    void onError(UiError error);

    void onCancel();
}
