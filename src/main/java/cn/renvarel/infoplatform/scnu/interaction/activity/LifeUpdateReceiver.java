/*
 * Applies broadcasts to rows of the life list. Intents that isForOtherList flags are dropped
 * first, and the action then picks a read or reply count increase, a like or unlike at the
 * "position" row, or a full refresh. Any other action is ignored.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 模块下的帖子列表活动的帖子详情列表信息变更广播接收器（广播处理器）
 */
final class LifeUpdateReceiver extends BroadcastReceiver {

    /**
     * 持有活动的外部类对象的引用
     */
    final ModuleLifeActivity activity;

    private LifeUpdateReceiver(ModuleLifeActivity activity) {
        this.activity = activity;
    }

    /**
     * This is the only constructor callable from outside; the byte is never read and the call just
     * delegates.
     */
    LifeUpdateReceiver(ModuleLifeActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // With no "position" extra the index is -1, and that value reaches the adapter unchanged.
        int index = intent.getIntExtra("position", -1);
        String action = intent.getAction();
        // A count change for another list of the module leaves these rows alone.
        if (activity.isForOtherList(intent)) {
            return;
        }
        if (action.equals("com.example.action.ACTION_UPDATE_READ_COUNT")) {
            activity.adapter.incrementReadCount(index);
        } else if (action
                .equals("com.example.action.ACTION_UPDATE_REPLY_COUNT")) {
            activity.adapter.incrementReplyCount(index);
        } else if (action.equals("com.example.action.ACTION_UPDATE_COMMENT_UP")) {
            activity.adapter.likeItem(index);
        } else if (action.equals("com.example.action.ACTION_UPDATE_COMMENT_DOWN")) {
            activity.adapter.unlikeItem(index);
        } else if (action.equals("com.example.action.ACTION_UPDATE_MODULE_DETAIL_LIST")) {
            // 以更新模式刷新列表
            activity.prepareRefresh();
            // The flag is raised after prepareRefresh and before the request, so the message
            // handler empties the adapter when the fresh result comes back.
            ModuleLifeActivity.needReload = true;
            // 请求最新数据列表
            activity.requestLatestList();
        }
    }
}
