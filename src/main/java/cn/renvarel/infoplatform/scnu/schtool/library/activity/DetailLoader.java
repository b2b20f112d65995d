/*
 * Background task that fetches the copies of detail.bookId into detail.books and sends 301 to the
 * detail handler, or 999 when the list is null or empty.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.os.Message;

import cn.renvarel.infoplatform.scnu.schtool.library.net.LibraryClient;

final class DetailLoader implements Runnable {
	final LibraryDetail detail;
	DetailLoader(LibraryDetail detail){
		this.detail=detail;
	}
	@Override
	public final void run() {
		LibraryClient client;
		client=new LibraryClient();
		detail.books= client.getBookCopies(detail.bookId);
		Message message=detail.handler.obtainMessage();
		if(detail.books==null||detail.books.size()<=0)
			message.what=999;
		else
			message.what=301;
		detail.handler.sendMessage(message);
	}
}
