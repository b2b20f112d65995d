/*
 * Reloads the line's stops on click by emptying the current list and then starting a fresh
 * BusLineLoadTask.
 */
package cn.renvarel.infoplatform.scnu.schtool.bus.activity;

import android.view.View;

/**刷新按钮的监听事件*/
final class BusLineRefreshClickListener implements
        View.OnClickListener {
    BusLineRefreshClickListener(BusLineAty busLineAty){
    	//初始化外部类
        owner = busLineAty;
    }
    final BusLineAty owner;

    @Override
    public final void onClick(View view) {
        // Clearing first matters because the task appends its results; the load still starts when
        // no adapter exists. A new task is built each time because an AsyncTask instance can
        // execute only once.
        if( owner.busAdapter != null )
        {
        	//清空数据
            owner.busAdapter.clearItems();
            //清空ListView
            owner.busAdapter.notifyDataSetChanged();
        }//重新加载数据
        (new BusLineLoadTask(owner, (byte) 0)).execute(new String[] {
            ""
        });
        return;
    }
}
