/*
 * Starts a background delete of one knowledge-list row when the dialog option is clicked. It
 * passes "know", the row's id, the user number and the row position to a DeleteInterThread, and
 * that thread's result messages go to the activity's handler.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.DialogInterface;

import cn.renvarel.infoplatform.scnu.interaction.model.KnowledgeItem;
import cn.renvarel.infoplatform.scnu.interaction.request.DeleteInterThread;

/*
 * 用户对列表项点击时的监听(点击删除选项)
 */
final class KnowledgeItemClickListener implements DialogInterface.OnClickListener {

    /**
     * 持有活动的外部类对象的引用
     */
    final ModuleKnowledgeActivity activity;

    /**
     * 待删除列表项的位置
     */
    private final int position;

    KnowledgeItemClickListener(ModuleKnowledgeActivity activity,
                             int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A click while the previous delete thread is still alive does nothing, so no second
        // thread starts and the loading dialog is not shown again.
        if (activity.deleteThread == null || !activity.deleteThread.isAlive()) {
            activity.deleteThread = new DeleteInterThread("know", ((KnowledgeItem) activity.topics
                    .get(position)).getId(), activity.getUserNo(),
                    position, activity.handler);
            activity.deleteThread.start();

            activity.loadingDialog.show();
        }
    }
}
