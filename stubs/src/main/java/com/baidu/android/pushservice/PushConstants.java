/*
 * Stand-in for the push SDK (not rebuilt): its constants, and the actions and extras of the
 * broadcasts that deliver a pushed message and a bind result to FrontiaPushMessageReceiver.
 */
package com.baidu.android.pushservice;

public final class PushConstants {
    public static final int LOGIN_TYPE_API_KEY = 0;

    /** Action of a delivered message. */
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
    /** Extra: the message text. */
    public static final String EXTRA_PUSH_MESSAGE_STRING = "message_string";
    /** Extra: the message's custom content. */
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";

    /** Action of a call's result; the extra method names the call. */
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_BIND = "method_bind";
    /** Extras of a result: its error code (0: done) and, of a bind, the ids the service gave. */
    public static final String EXTRA_ERROR_CODE = "error_msg";
    public static final String EXTRA_APP_ID = "appid";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";

    private PushConstants() {
    }
}
