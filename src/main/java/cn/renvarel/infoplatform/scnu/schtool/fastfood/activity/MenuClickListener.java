/*
 * Routes clicks on the menu screen: the search area starts a fresh search from page 0 with the
 * text, sort and campus currently shown, while the campus and sort buttons open pick lists whose
 * listeners reach the fragment through this object.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.app.AlertDialog;
import android.view.View;

import cn.renvarel.infoplatform.scnu.R;

/**
 * 菜单点击事件监听器
 */
final class MenuClickListener implements View.OnClickListener {
	final MenuFragment fragment; 
	MenuClickListener(MenuFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fastfood_menu_search_layout:
			// 搜索
			fragment.keyword = fragment.searchEdit.getText().toString();
			String sortName = fragment.sortButton.getText().toString();
			// Button texts are mapped back to numbers: sort as position plus one, campus as plain
			// position, so "石牌校区" gives campusIndex 2.
			for (int i = 0; i < fragment.sortNames.length; i++) {
				if (sortName.equals(fragment.sortNames[i]))
					fragment.sortType = i + 1;
			}
			String campusName = fragment.campusButton.getText().toString();
			for (int i = 0; i < fragment.campusNames.length; i++) {
				if (campusName.equals(fragment.campusNames[i]))
					fragment.campusIndex = i;
			}
			// 搜索是第一页开始搜索
			fragment.loadProducts(0, fragment.keyword, fragment.sortType,
					fragment.campusIndex);
			// The old rows are dropped once the load has started; the new page is appended later,
			// when the handler receives it.
			fragment.adapter.clear();
			break;
		case R.id.fastfood_menu_campus_button:
			new AlertDialog.Builder(fragment.getActivity())
					.setItems(fragment.campusNames, new CampusChoiceListener(this)).show();
			break;
		case R.id.fastfood_menu_sort_button:
			new AlertDialog.Builder(fragment.getActivity())
					.setItems(fragment.sortNames, new SortChoiceListener(this)).show();
			break;
		}

	}
}
