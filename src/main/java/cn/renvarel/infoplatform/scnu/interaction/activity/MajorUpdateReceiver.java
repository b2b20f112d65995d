/*
 * Routes broadcasts to rows of the major list. After intents flagged by isForOtherList are
 * dropped, the action picks a read-count or comment-count increase, an up-count change at the
 * "position" row, or a full refresh; unmatched actions do nothing.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 模块下的帖子列表活动的帖子详情列表信息变更广播接收器（广播处理器）
 */
final class MajorUpdateReceiver extends BroadcastReceiver {

    /**
     * 持有活动的外部类对象的引用
     */
    final ModuleMajorActivity activity;

    private MajorUpdateReceiver(ModuleMajorActivity activity) {
        this.activity = activity;
    }

    /**
     * Outside code must use this constructor; its byte is unused and it forwards to the private
     * one.
     */
    MajorUpdateReceiver(ModuleMajorActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // An intent without "position" gives -1, which is handed to the adapter as is.
        int index = intent.getIntExtra("position", -1);
        String action = intent.getAction();
        // A count change for another list of the module leaves these rows alone.
        if (activity.isForOtherList(intent)) {
            return;
        }
        // The isForOtherList check above runs before this dispatch, so even a refresh action is
        // skipped when it returns true.
        if (action.equals("com.example.action.ACTION_UPDATE_READ_COUNT")) {
            activity.adapter.incrementReadCount(index);
        } else if (action
                .equals("com.example.action.ACTION_UPDATE_REPLY_COUNT")) {
            // A reply-count broadcast raises this adapter's comment count.
            activity.adapter.incrementCommentCount(index);
        } else if (action.equals("com.example.action.ACTION_UPDATE_COMMENT_UP")) {
            activity.adapter.incrementUpCount(index);
        } else if (action.equals("com.example.action.ACTION_UPDATE_COMMENT_DOWN")) {
            activity.adapter.decrementUpCount(index);
        } else if (action.equals("com.example.action.ACTION_UPDATE_MODULE_DETAIL_LIST")) {
            // 以更新模式刷新列表
            activity.prepareRefresh();
            // Raised before requestLatestList so the handler clears the old rows when that
            // request's result is handled.
            ModuleMajorActivity.needReload = true;
            // 请求最新数据列表
            activity.requestLatestList();
        }
    }
}
