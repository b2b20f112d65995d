/*
 * Sets both given option text views to the gray colour from the activity's resources when run; as
 * a Runnable it can be posted so the change happens later on the thread that owns the views.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

/**
 * 通知模块选项文本组件前端操作实现
 */
final class KnowledgeTextColorRunnable implements Runnable {

    /**
     * 持有活动的外部类对象的引用
     */
    final ModuleKnowledgeActivity activity;

    /**
     * 第一个选项
     */
    private final TextView firstView;

    /**
     * 第二个选项
     */
    private final TextView secondView;

    KnowledgeTextColorRunnable(ModuleKnowledgeActivity activity,
                                       TextView firstView,
                                       TextView secondView) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public final void run() {
        // The activity reference serves only to reach its resources for the colour lookup.
        firstView.setTextColor(activity.getResources().getColor(
                R.color.gray));
        secondView.setTextColor(activity.getResources().getColor(
                R.color.gray));
    }

}
