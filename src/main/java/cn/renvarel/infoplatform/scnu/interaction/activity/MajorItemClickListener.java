/*
 * Handles the dialog click that deletes one major-list row. It starts a DeleteInterThread with
 * "major", the row's id, the user number and the position, and reports to activity.handler. The
 * running thread is kept in the activity's loaderCallback field, and loadingDialog2 serves as the
 * progress dialog.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.DialogInterface;

import cn.renvarel.infoplatform.scnu.interaction.model.MajorItem;
import cn.renvarel.infoplatform.scnu.interaction.request.DeleteInterThread;

/*
 * 用户对列表项点击时的监听(点击删除选项)
 */
final class MajorItemClickListener implements DialogInterface.OnClickListener {

    /**
     * 持有活动的外部类对象的引用
     */
    final ModuleMajorActivity activity;

    /**
     * 待删除列表项的位置
     */
    private final int position;

    MajorItemClickListener(ModuleMajorActivity activity,
                             int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A click while loaderCallback still holds a live thread is ignored, so only one delete
        // runs at a time.
        if (activity.loaderCallback == null || !activity.loaderCallback.isAlive()) {
            activity.loaderCallback = new DeleteInterThread("major", ((MajorItem) activity.topics
                    .get(position)).getId(), activity.getUserNo(),
                    position, activity.handler);
            activity.loaderCallback.start();

            activity.loadingDialog2.show();
        }
    }
}
