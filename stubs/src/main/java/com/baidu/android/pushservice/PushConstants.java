/*
 * Stand-in for the push SDK (not rebuilt): its constants, and the action and extras of the
 * broadcast that delivers a pushed message to FrontiaPushMessageReceiver.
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

    private PushConstants() {
    }
}
