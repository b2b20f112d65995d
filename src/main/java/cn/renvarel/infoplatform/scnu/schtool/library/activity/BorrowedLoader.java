/*
 * Background task that fetches current borrows for a BorrowedFragment and posts one status message
 * to its handler: 2 when the result or the adapter is null, 3 when the single entry's renew_bookid
 * is faillogin, otherwise 1.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.os.Message;

import java.util.Map;

final class BorrowedLoader implements Runnable {
	final BorrowedFragment fragment;
	BorrowedLoader(BorrowedFragment fragment){
	this.fragment=fragment;
	}
	@Override
	public final void run() {
		fragment.books = BorrowedFragment.loadCurrentBorrows(fragment);
		Message message = fragment.handler.obtainMessage();
		if (fragment.books == null || fragment.adapter == null)
			message.what = 2;// 加载失败
		else {
			if (fragment.books.size() == 1
					&& ((Map) fragment.books.get(0)).get("renew_bookid")
							.equals("faillogin"))
				message.what = 3;// 账号信息错误
			else {
				message.what = 1;// 加载成功
			}
		}
		fragment.handler.sendMessage(message);
		
		
		
	}
}
