/*
 * Main-thread handler that turns BorrowedLoader's status codes into UI updates for a
 * BorrowedFragment. Code 1 appends the loaded books and removes the loading footer. Code 2 toasts
 * an empty or failed load depending on the username check. Code 3 writes a logged-out marker to
 * preferences, and any other code toasts a generic error.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.common.util.CipherHelper;

final class BorrowedHandler extends Handler {
	final BorrowedFragment fragment;
	BorrowedHandler(BorrowedFragment fragment){
	super();
	this.fragment=fragment;
	}
	@Override
	public final void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 1:
			CipherHelper cipherhelper=new CipherHelper();
			if (fragment.username != "") {
				// Stores the encrypted marker under the same key that case 3 overwrites with a
				// plain value.
				fragment.prefsEditor.putString("xmwl2cS", cipherhelper.encrypt("isLogin"));
				fragment.prefsEditor.commit();
			}
			
			fragment.adapter.addItems(fragment.books);
			fragment.adapter.notifyDataSetChanged();			
			Toast.makeText(fragment.getActivity(), "已加载完所有数据",
					Toast.LENGTH_SHORT).show();
			
			fragment.listView.removeFooterView(fragment.footerView);
			break;
		case 2:
			//为空
			if (fragment.username != "") {
				Toast.makeText(fragment.getActivity(), "当前借阅图书为空",
						Toast.LENGTH_SHORT).show();
				// Only this branch removes the footer; the other branch leaves the loading footer
				// in place.
				fragment.listView.removeFooterView(fragment.footerView);
			} else {
				Toast.makeText(fragment.getActivity(), "加载失败,请重试",
						Toast.LENGTH_SHORT).show();
			}
			
			break;
		case 3:
			//登录失败
			fragment.prefsEditor.putString("xmwl2cS", "noLogin");
			fragment.prefsEditor.commit();
			Toast.makeText(fragment.getActivity(), " 登录失败,请重新登录",
					Toast.LENGTH_SHORT).show();
			break;

			
			
		default:
			Toast.makeText(fragment.getActivity(), "未知错误",
					Toast.LENGTH_SHORT).show();
		}
	}
}
