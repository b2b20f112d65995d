/*
 * Sends a delete request for one life-list row from a dialog click. It reads the row's id from
 * activity.topics at the stored position and hands it, with "life", the user number and that
 * position, to a DeleteInterThread that reports to activity.handler.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.DialogInterface;

import cn.renvarel.infoplatform.scnu.interaction.model.LifeItem;
import cn.renvarel.infoplatform.scnu.interaction.request.DeleteInterThread;

/*
 * 用户对列表项点击时的监听(点击删除选项)
 */
final class LifeItemClickListener implements DialogInterface.OnClickListener {

    /**
     * 持有活动的外部类对象的引用
     */
    final ModuleLifeActivity activity;

    /**
     * 待删除列表项的位置
     */
    private final int position;

    LifeItemClickListener(ModuleLifeActivity activity,
                             int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A new thread starts only if none exists or the last one has finished; the loading dialog
        // is shown only in that case.
        if (activity.deleteThread == null || !activity.deleteThread.isAlive()) {
            activity.deleteThread = new DeleteInterThread("life", ((LifeItem) activity.topics
                    .get(position)).getId(), activity.getUserNo(),
                    position, activity.handler);
            activity.deleteThread.start();

            activity.loadingDialog.show();
        }
    }
}
