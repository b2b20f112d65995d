/*
 * Runs on the thread that created it, which is the activity's main thread. On message 1 it binds
 * the loaded headline groups and child titles to the entrance list through a new HeadlineAdapter.
 * Other message codes are ignored.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.schtool.entrance.custom.HeadlineAdapter;

final class EntranceHandler extends Handler{
	
	final NewStuEntranceActivity owner;
	
	EntranceHandler(NewStuEntranceActivity owner){
		this.owner = owner;
	}

	@Override
    public final void handleMessage(Message msg) {
     switch (msg.what) {
           case 1:
                // Both lists are required. For example, 3 groups with 0 child titles still counts
                // as a failed request.
                if(owner.headlineGroups.size()!=0 && owner.childTitles.size()!=0){
                    //实例化适配器
            	 owner.headlineAdapter = new HeadlineAdapter(owner,owner.headlineGroups,owner.childTitles);
            	 //把数据绑定到列表
            	 owner.headlineList.setAdapter(owner.headlineAdapter);
                }else{
                	Toast.makeText(owner, "连接请求失败", 0).show();
                }
                break;
             
            default:
                break;
           }
    }
}
