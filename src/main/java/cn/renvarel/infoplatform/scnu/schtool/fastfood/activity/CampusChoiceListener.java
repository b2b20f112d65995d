/*
 * Handles a pick in the campus dialog: it shows the chosen campus name, re-reads the keyword and
 * sort from the screen, and reloads the menu from page 0 for that campus.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.content.DialogInterface;

/**
 * 菜单校区选择事件监听器
 */
final class CampusChoiceListener implements DialogInterface.OnClickListener {
	final MenuClickListener parentListener;
	CampusChoiceListener(MenuClickListener parentListener){
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parentListener.fragment.campusButton.setText(parentListener.fragment.campusNames[which]);
		parentListener.fragment.keyword = parentListener.fragment.searchEdit.getText().toString();
		String sortName = parentListener.fragment.sortButton.getText().toString();
		// The sort type is recovered from the sort button's text as its 1-based position in
		// sortNames, so "价格↑" gives 3; with no match the previous value stays.
		for (int i = 0; i < parentListener.fragment.sortNames.length; i++) {
			if (sortName.equals(parentListener.fragment.sortNames[i]))
				parentListener.fragment.sortType = i + 1;
		}
		parentListener.fragment.loadProducts(0, parentListener.fragment.keyword, parentListener.fragment.sortType, which);
		parentListener.fragment.adapter.clear();
	}
}
