/*
 * Stand-in for the push SDK's receiver (not rebuilt): onReceive hands a delivered message
 * broadcast (PushConstants.ACTION_MESSAGE, with the message and its custom content in the extras
 * PushConstants names) to onMessage, so a push can be sent by an Intent, and a bind result
 * (PushConstants.ACTION_RECEIVE, method METHOD_BIND, sent by PushManager.startWork) to onBind. The
 * other callbacks are the SDK's results of unbind and tag calls, which no service here delivers.
 */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushConstants;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PushConstants.ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, intent.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING),
                    intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT));
        } else if (PushConstants.ACTION_RECEIVE.equals(intent.getAction())
                && PushConstants.METHOD_BIND.equals(intent.getStringExtra(PushConstants.EXTRA_METHOD))) {
            onBind(context, intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, -1),
                    intent.getStringExtra(PushConstants.EXTRA_APP_ID), intent.getStringExtra(PushConstants.EXTRA_USER_ID),
                    intent.getStringExtra(PushConstants.EXTRA_CHANNEL_ID), intent.getStringExtra(PushConstants.EXTRA_REQUEST_ID));
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId,
            String channelId, String requestId);

    public abstract void onUnbind(Context context, int errorCode, String requestId);

    public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId);

    public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
            List<String> failTags, String requestId);

    public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);

    /**
     * onReceive here never calls this; the SDK calls it when the user taps a pushed notification.
     */
    public abstract void onNotificationClicked(Context context, String title, String description,
            String customContentString);
}
