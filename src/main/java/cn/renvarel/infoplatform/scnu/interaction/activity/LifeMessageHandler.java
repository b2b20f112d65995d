/*
 * Applies results posted by background load and delete requests to the life list activity on the
 * main thread. The loading dialog is dismissed for every message, then msg.what selects one
 * branch: fill the adapter, show a hint for an empty list that depends on getListType, report a
 * failed load, or remove a deleted row. Whether a result replaces or extends the list depends on
 * the shared static ModuleLifeActivity.needReload, which the refresh broadcast sets and this
 * handler resets.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;

/**
 * 模块下的帖子列表活动拥有的消息处理者
 */
final class LifeMessageHandler implements Handler.Callback {

    /**
     * 持有活动的外部类对象的引用
     */
    final ModuleLifeActivity activity;

    LifeMessageHandler(ModuleLifeActivity activity) {
        this.activity = activity;
    }

    /**
     * 子线程返回前端主线程的界面更新消息处理方法
     * @param msg 网络服务返回的数据
     * @return 是否消息被某个事件拦截
     */
    @Override
    public final boolean handleMessage(Message msg) {
        // 消除加载对话框
        if (activity.loadingDialog.isShowing()) activity.loadingDialog.dismiss();

        // Unknown codes fall through the switch with no effect beyond the dialog dismissal.
        switch (msg.what) {
            case 42:
                // 数据成功加载
                activity.finishLoading();
                // 设置总条数
                activity.totalCount = msg.arg1;
                // Example for the test below: totalCount 10 disables further loading, totalCount
                // 11 keeps it enabled.
                activity.onDataLoaded();

                // 若从服务器的数据总条数少于请求条数，说明已经加载到底部，则取消上拉加载的监听
                if (activity.totalCount <= 10) activity.disableLoadMore();

                // 以更新模式更新列表
                if (ModuleLifeActivity.needReload) {
                    // needReload is static and shared. It is reset here so only the first result
                    // after a refresh replaces the list.
                    activity.adapter.clear();
                    ModuleLifeActivity.needReload = false;
                }

                // The list from msg.obj is added to whatever rows remain, so without a reload the
                // rows accumulate.
                activity.adapter.addItems((ArrayList) msg.obj);

                break;
            case 41:
                // 没有数据，结束加载并取消上拉加载的监听
                activity.finishLoading();
                activity.disableLoadMore();

                if (ModuleLifeActivity.needReload) {
                    // The reset here keeps a refresh with no results from showing stale rows next
                    // to the empty hint.
                    activity.adapter.clear();
                    ModuleLifeActivity.needReload = false;
                }
                // List types outside the chain below, or a null type, leave the earlier hint text
                // in place; showHintView still runs.
                if (activity.getListType() != null) {

                    if (activity.getListType().equals("local")) {
                        activity.showHint("亲，还没有人发帖哟，赶紧抢沙发吧");
                    }
                    else if (activity.getListType().equals("search")) {
                        activity.showHint("哎哟，空空如也，换个关键词试试吧");
                    }
                    else if (activity.getListType().equals("all")) {
                        activity.showHint("亲，还没有人发帖哟，赶紧抢沙发吧");
                    }
                    else if (activity.getListType().equals("attention")) {
                        activity.showHint("亲，还没有关注好友哟，赶紧关注关注吧");
                    }
                    else if (activity.getListType().equals("comment")) {
                        activity.showHint("亲，还没有给别人评价过，赶紧互动一下吧");
                    }
                    else if (activity.getListType().equals("participate")) {
                        activity.showHint("亲，还没有发过帖子哟，赶紧怒发一帖吧");
                    }
                    else if (activity.getListType().equals("message")) {
                        activity.showHint("亲，暂时没有消息，不如发一帖赚赚人气吧");
                    }
                }
                activity.showHintView();

                break;
            // 子线程请求页面信息结果
            case 40:
                // 结束加载
                activity.finishLoading();

                // 判断设备是否联网
                if (!InteractionUtils.isNetworkConnected(activity.getContext())) {
                    // When offline only this hint is set; onLoadFailed is reached only in the
                    // connected case.
                    activity.showHint("咦，网络好像出了一点问题");
                } else {
                    // 更新列表视图头部和底部的状态
                    activity.onLoadFailed();
                    activity.showHint("哎哟，网络不给力，点我点我");
                }
                activity.showHintView();
                break;
            // 请求失败
            case 2:
                // 判断设备是否联网
                if (!InteractionUtils.isNetworkConnected(activity.getContext())) {
                    // Same decision as the previous branch, except that finishLoading is not
                    // called.
                    activity.showHint("咦，网络好像出了一点问题");
                } else {
                    // 更新列表视图头部和底部的状态
                    activity.onLoadFailed();
                    activity.showHint("哎哟，网络不给力，点我点我");
                }
                activity.showHintView();
                break;
            // 子线程返回请求删除结果
            case 91:
                // 更新UI
                activity.toastHelper.showToast("删除成功");
                // The row removed is the one at the index carried in msg.arg1.
                activity.adapter.removeItem(msg.arg1);
                activity.onItemDeleted();
                break;
            case 90:
                // 判断设备是否联网
                if (!InteractionUtils.isNetworkConnected(activity.getContext())) {
                    // The connection check decides which of the two failure toasts appears.
                    activity.toastHelper.showNetworkError();
                } else {
                    activity.toastHelper.showToast("删除失败,请稍后重试");
                }
                break;
        }
        // The false return lets the Handler's own handleMessage still run, per the
        // Handler.Callback contract.
        return false;
    }
}
