/*
 * Loads a line's stops off the UI thread through BusLineAty.loadStops and shows the owner's
 * loading dialog while it runs. When it finishes, it fills the owner's list, or shows a toast if
 * nothing came back.
 */
package cn.renvarel.infoplatform.scnu.schtool.bus.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.List;

/**
 * 非UI线程执行后台任务
 * 后台加载公交线路数据,完成后显示到ListView中
 */
final class BusLineLoadTask extends  AsyncTask {
    private BusLineLoadTask(BusLineAty aty){
        super();
        owner = aty;
    }
    /**
     * The byte argument is ignored; this is the constructor that other classes call.
     */
    BusLineLoadTask(BusLineAty busLineAty, byte byte0){
        this(busLineAty);
    }
    final BusLineAty owner;

    @Override
    protected final Object doInBackground(Object obj[]) {
        // The task's arguments are not read.
        return BusLineAty.loadStops(owner);
    }
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();
        //加载时显示一个进度提示条
        owner.loadingDialog.show();
        return;
    }
    @Override
    protected final void onPostExecute(Object obj)
    {
        List list = (List)obj;
        super.onPostExecute(list);
        owner.loadingDialog.dismiss();
        // An empty result leaves the list untouched and disables backLayout.
        if( list.size()==0 )//搜索不到数据
        {
            Toast.makeText(owner, "搜索不到数据,请刷新重新", Toast.LENGTH_SHORT).show();
            owner.backLayout.setEnabled(false);
        } else//查询到了数据就对按钮进行合理地打开与关闭
        {
            // On success the header shows the direction whose stops are loaded, and they are appended.
            owner.lastClickTime = System.currentTimeMillis();
            BusLineAty.showLineInfo(owner, owner.direction == 2 ? owner.startDirection : owner.endDirection);
            owner.backLayout.setEnabled(true);
            // Items are added to whatever the adapter already holds, so a reload such as the
            // refresh listener's must clear the adapter first.
            owner.busAdapter.addItems(list);
            owner.busAdapter.notifyDataSetChanged();
        }
    }
}
