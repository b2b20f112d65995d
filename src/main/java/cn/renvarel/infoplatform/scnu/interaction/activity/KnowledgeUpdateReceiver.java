package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 模块下的帖子列表活动的帖子详情列表信息变更广播接收器（广播处理器）
 */
final class KnowledgeUpdateReceiver extends BroadcastReceiver {

    /**
     * 持有活动的外部类对象的引用
     */
    final ModuleKnowledgeActivity activity;

    private KnowledgeUpdateReceiver(ModuleKnowledgeActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is never read. This constructor only forwards to the private one.
     */
    KnowledgeUpdateReceiver(ModuleKnowledgeActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A missing position extra gives -1, and that value is passed to the adapter unchanged.
        int index = intent.getIntExtra("position", -1);
        String action = intent.getAction();
        // A count change for another list of the module leaves these rows alone.
        if (activity.isForOtherList(intent)) {
            return;
        }
        // getAction() is called on without a null check, so every broadcast this receiver gets
        // must carry an action.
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
            // Setting needReload tells the message handler to clear the adapter before the next
            // result lands. It is set before the request is sent, so the flag is in place when
            // that result arrives.
            ModuleKnowledgeActivity.needReload = true;
            // 请求最新数据列表
            activity.requestLatestList();
        }
    }
}
