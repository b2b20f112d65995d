/*
 * Click listener bound to a BorrowedFragment; its switch holds only a default branch, so every
 * click is ignored.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.view.View;

final class BorrowedClickListener implements View.OnClickListener {
	final BorrowedFragment fragment;
	BorrowedClickListener(BorrowedFragment fragment){
	this.fragment=fragment;
	}
	public final void onClick(View v) {
		switch(v.getId())
		{
		default:
			break;
		}
	}
}
