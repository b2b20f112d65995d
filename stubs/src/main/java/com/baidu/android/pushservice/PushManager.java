/*
 * Stand-in for the push SDK (not rebuilt): no push service runs here; starting binds the app as
 * the service would, with ids made for it on its first start and kept, and sends the bind result
 * (PushConstants.ACTION_RECEIVE) to the receivers the app declares for it; the notification
 * builders and the tags are only recorded. A message is pushed by sending the
 * PushConstants.ACTION_MESSAGE broadcast (see FrontiaPushMessageReceiver).
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

public final class PushManager {
    /** The API key the app started the service with; null until started. */
    public static volatile String apiKey;
    /** The notification builders by id. */
    public static final Map<Integer, CustomPushNotificationBuilder> builders = new ConcurrentHashMap<>();
    /** The tags last set. */
    public static volatile List<String> tags = new ArrayList<>();
    /** The ids the app is bound with; null until started. */
    public static volatile String appId, userId, channelId;

    private PushManager() {
    }

    /**
     * loginType is ignored, and the bind always succeeds at once with error code 0. The ids are
     * kept only in these static fields, so a new process makes new ones. appId is 1000000 to
     * 9999999, seven digits, and the others are nonnegative longs.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        PushManager.apiKey = apiKey;
        ThreadLocalRandom random = ThreadLocalRandom.current();
        if (userId == null) {
            appId = Long.toString(random.nextLong(1000000, 10000000));
            userId = Long.toString(random.nextLong(Long.MAX_VALUE));
            channelId = Long.toString(random.nextLong(Long.MAX_VALUE));
        }
        Intent bind = new Intent(PushConstants.ACTION_RECEIVE).setPackage(context.getPackageName());
        for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(bind, 0)) {
            context.sendBroadcast(new Intent(bind).setClassName(receiver.activityInfo.packageName, receiver.activityInfo.name)
                    .putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND)
                    .putExtra(PushConstants.EXTRA_ERROR_CODE, 0).putExtra(PushConstants.EXTRA_APP_ID, appId)
                    .putExtra(PushConstants.EXTRA_USER_ID, userId).putExtra(PushConstants.EXTRA_CHANNEL_ID, channelId)
                    .putExtra(PushConstants.EXTRA_REQUEST_ID, Long.toString(random.nextLong(Long.MAX_VALUE))));
        }
    }

    public static void setNotificationBuilder(Context context, int id, CustomPushNotificationBuilder builder) {
        builders.put(id, builder);
    }

    public static void setTags(Context context, List<String> tags) {
        PushManager.tags = new ArrayList<>(tags);
    }
}
