/*
 * Opens LibraryDetail for one favorite by copying six values from its map into Intent extras.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.adapter;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scnu.schtool.library.activity.LibraryDetail;

import java.util.Map;

/**
 * 打开图书详情的事件监听类.
 * */
final class OpenDetailListener implements View.OnClickListener {

	final LocalFavoriteAdapter adapter;
	private final Map bookMap;

	OpenDetailListener(LocalFavoriteAdapter adapter, Map bookMap) {
		this.adapter = adapter;
		this.bookMap = bookMap;
	}

	@Override
	public final void onClick(View v) {

		// 打开收藏图书的详细信息界面
		Intent intent = new Intent(adapter.context, LibraryDetail.class);
		// Extra keys must match what LibraryDetail reads, but the map keys differ: bookName goes
		// out as bookname. Each value is cast to String, so a non-String value throws.
		intent.putExtra("bookID",
				(String) bookMap.get("bookID"));
		intent.putExtra("bookname",
				(String) bookMap.get("bookName"));
		intent.putExtra("author",
				(String) bookMap.get("author"));
		intent.putExtra("publisher",
				(String) bookMap.get("publisher"));
		intent.putExtra("publishtime",
				(String) bookMap.get("publishtime"));
		intent.putExtra("isbn",
				(String) bookMap.get("isbn"));
		adapter.context.startActivity(intent);

	}
}
