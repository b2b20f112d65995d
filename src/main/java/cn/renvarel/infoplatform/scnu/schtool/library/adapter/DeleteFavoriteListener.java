/*
 * Removes one book's record from the '^'-separated BookList string in the LIBRARY_FAVORITE
 * preferences. It then drops the matching row from the adapter's favoriteList and refreshes the
 * list.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import java.util.Map;

/**
 * 删除收藏列表的事件监听类.
 * */
final class DeleteFavoriteListener implements View.OnClickListener {

	final LocalFavoriteAdapter adapter;
	private final String bookId;

	DeleteFavoriteListener(LocalFavoriteAdapter adapter, String bookId) {

		this.adapter = adapter;
		this.bookId = bookId;
	}

	@Override
	public final void onClick(View v) {

		String lastedFavorite;
		String curBookSubfix;
		String theOtherBooks;
		// 获取本地存储
		SharedPreferences prefs = adapter.context.getSharedPreferences(
				"LIBRARY_FAVORITE", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		lastedFavorite = prefs.getString("BookList", "");
		// 获取需要删除的收藏内容
		int index = lastedFavorite.indexOf(bookId);
		if (index == -1) {
			return;
		}
		// When the id is not at the start, index - 1 drops the "^" before it. An absent id
		// returns above.
		if (index != 0) {
			theOtherBooks = lastedFavorite.substring(0, index - 1);
		} else {
			theOtherBooks = "";
		}
		// Counting from the record start, the next '^' ends the record. Example A^B^C, deleting B:
		// the head is A and the tail from the '^' is ^C, giving A^C. Deleting A at index 0 skips
		// that '^', giving B^C. Deleting C finds no '^', so only the head A^B remains.
		String theOtherBooksTemp = lastedFavorite.substring(index);
		int temp1 = theOtherBooksTemp.indexOf("^");
		if (temp1 != -1) {
			if (index == 0)
				curBookSubfix = theOtherBooksTemp.substring(temp1 + 1);
			else
				curBookSubfix = theOtherBooksTemp.substring(temp1);
		} else
			curBookSubfix = "";
		theOtherBooks = theOtherBooks + curBookSubfix;
		editor.putString("BookList", theOtherBooks);
		editor.commit();
		Toast.makeText(adapter.context, "删除成功！", Toast.LENGTH_SHORT).show();

		for (int i = 0; i < adapter.favoriteList.size(); i++) {
			// == compares references; it matches because bookId was read from this same map in
			// LocalFavoriteAdapter.getView. Only the first match is removed.
			if (bookId == (((Map) adapter.favoriteList.get(i))
					.get("bookID"))) {
				adapter.favoriteList.remove(i);
				adapter.notifyDataSetChanged();
				break;
			}
		}

	}
}
