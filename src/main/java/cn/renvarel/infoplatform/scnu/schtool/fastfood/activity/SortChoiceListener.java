/*
 * Handles a pick in the sort dialog: it shows the chosen sort, re-reads the keyword and campus
 * from the screen, and reloads the menu from page 0.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.content.DialogInterface;

/**
 * 菜单排序选择事件监听器
 */
final class SortChoiceListener implements DialogInterface.OnClickListener {
	final MenuClickListener parentListener;
	SortChoiceListener(MenuClickListener parentListener){
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parentListener.fragment.sortButton.setText(parentListener.fragment.sortNames[which]);
		parentListener.fragment.keyword = parentListener.fragment.searchEdit.getText().toString();
		String campusName = parentListener.fragment.campusButton.getText().toString();
		for (int i = 0; i < parentListener.fragment.campusNames.length; i++) {
			if (campusName.equals(parentListener.fragment.campusNames[i]))
				parentListener.fragment.campusIndex = i;
		}
		// which is 0-based, so the sort type is which plus one and "销量" at position 4 gives 5; the
		// rows are then cleared while the new first page loads.
		parentListener.fragment.loadProducts(0, parentListener.fragment.keyword, which + 1, parentListener.fragment.campusIndex);
		parentListener.fragment.adapter.clear();
	}
}
