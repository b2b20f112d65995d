/*
 * Reacts to the card-type spinner by storing a one-based type code in the owner and showing the
 * matching form section.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.view.View;
import android.widget.AdapterView;

// 拾卡界面选择下拉框
final class LafTypeSelectListener implements AdapterView.OnItemSelectedListener {
	final LafPublishAty owner;
	
	LafTypeSelectListener(LafPublishAty aty) {
		owner = aty;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		// Position is zero-based and the code one-based: position 0 gives "1" and position 1 gives
		// "2".
		owner.publishType = new StringBuilder().append(position+1).toString();
		// Positions other than 0 and 1 still set the code but leave both layouts as they are.
		switch (position) {
		case 0:
			// 表示切换到学生证界面
			owner.stuCardLayout.setVisibility(View.VISIBLE);
			owner.othersLayout.setVisibility(View.GONE);
			break;
		case 1:
			// 表示切换到其他类型卡的界面
			owner.othersLayout.setVisibility(View.VISIBLE);
			owner.stuCardLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapterView) {
	}
}
