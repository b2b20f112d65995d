/*
 * Main-thread handler for LibraryHistoryFragment load results. Code 1 appends history to the
 * adapter, and 2 and 3 remove the footer and toast failure or an empty history. Any other code
 * removes the footer and toasts an unknown error.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class HistoryHandler extends Handler {
	final LibraryHistoryFragment fragment;
	HistoryHandler(LibraryHistoryFragment fragment){
	super();
	this.fragment=fragment;
	}
	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 1://加载成功
			
			// On success the footer is removed only once currentPage equals lastPage, and only
			// while it is still attached.
			if(fragment.currentPage==fragment.lastPage){
				if(fragment.listView.getFooterViewsCount()!=0)
					fragment.listView.removeFooterView(fragment.footerView);	
			}
			fragment.adapter.addItems(fragment.history);
			fragment.adapter.notifyDataSetChanged();
			break;
		case 2://加载失败
			fragment.listView.removeFooterView(fragment.footerView);
			Toast.makeText(fragment.getActivity(), "加载失败,请重试", Toast.LENGTH_SHORT).show();
			break;
		case 3://空数据
			fragment.listView.removeFooterView(fragment.footerView);
			Toast.makeText(fragment.getActivity(), "历史记录为空", Toast.LENGTH_SHORT).show();
			break;
		default:
			fragment.listView.removeFooterView(fragment.footerView);
			Toast.makeText(fragment.getActivity(), "未知错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
