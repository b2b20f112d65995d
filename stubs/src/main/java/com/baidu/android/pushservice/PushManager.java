/*
 * Stand-in for the push SDK (not rebuilt): no push service runs here; starting, the
 * notification builders and the tags are only recorded. A message is pushed by sending the
 * PushConstants.ACTION_MESSAGE broadcast (see FrontiaPushMessageReceiver).
 */
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PushManager {
    /** The API key the app started the service with; null until started. */
    public static volatile String apiKey;
    /** The notification builders by id. */
    public static final Map<Integer, CustomPushNotificationBuilder> builders = new ConcurrentHashMap<>();
    /** The tags last set. */
    public static volatile List<String> tags = new ArrayList<>();

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        PushManager.apiKey = apiKey;
    }

    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static void setTags(Context context, List<String> tags) {
        PushManager.tags = new ArrayList<>(tags);
    }
}
