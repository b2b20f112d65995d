/*
 * Shows every association in an expandable list that starts with a recommended group and then
 * groups names by the first pinyin letter, with a side bar of letters that jumps to a group.
 * onCreate wires the listeners and starts AllAssociationsTask with an AddInterestedAllHandler.
 * When that handler gets the list, it calls showAssociations, which sorts, groups, builds the
 * adapter and fills the index bar. groupKeys and childrenByGroup are handed to the adapter, so the
 * order of groupKeys is the order of groups on screen.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.adapter.AssociationIndexAdapter;
import cn.renvarel.infoplatform.scnu.association.entity.Association;
import cn.renvarel.infoplatform.scnu.association.remote.AllAssociationsTask;
import cn.renvarel.infoplatform.scnu.association.util.AssociationNameComparator;
import cn.renvarel.infoplatform.scnu.association.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * 全部社团 A-Z：先是“推荐社团”组，再按名称拼音首字母分组（非字母归入 #），组始终展开；
 * 右侧索引条点一个字母跳到该组。
 */
public class AddInterestedAllActivity extends Activity implements OnClickListener {
	/**
	 * Holds the recommended group first, then each letter from A to Z that has members, then "#"
	 * last.
	 */
	ArrayList groupKeys = new ArrayList();
	/**
	 * Maps each group key to its list of associations. An association marked top appears twice:
	 * once in the recommended group and once in its letter group.
	 */
	HashMap childrenByGroup = new HashMap();
	private ExpandableListView listView;
	private AssociationIndexAdapter adapter;

	/** 按拼音排序后分组，建好列表和索引条。 */
	final void showAssociations(ArrayList associations) {
		// Sorting first keeps each group's children in name order, because children are appended
		// in iteration order.
		Collections.sort(associations, new AssociationNameComparator());
		childrenByGroup.put("推荐社团", new ArrayList());
		groupKeys.add("推荐社团");
		for (Object o : associations) {
			Association association = (Association) o;
			if (association.isTop()) {
				((ArrayList) childrenByGroup.get("推荐社团")).add(association);
			}
			// Expects a non-empty pinyin string, since substring(0, 1) needs one character. After
			// upper-casing, any first character outside A to Z falls to "#"; a pinyin starting
			// with "z" lands in "Z".
			String letter = PinyinUtils.toPinyin(association.getName()).substring(0, 1).toUpperCase();
			if (!letter.matches("[A-Z]")) {
				letter = "#";
			}
			if (!childrenByGroup.containsKey(letter)) {
				childrenByGroup.put(letter, new ArrayList());
			}
			((ArrayList) childrenByGroup.get(letter)).add(association);
		}
		// Walking A to Z fixes the group order here, since the HashMap gives no order of its own.
		for (char c = 'A'; c <= 'Z'; c++) {
			if (childrenByGroup.containsKey(String.valueOf(c))) {
				groupKeys.add(String.valueOf(c));
			}
		}
		if (childrenByGroup.containsKey("#")) {
			groupKeys.add("#");
		}
		adapter = new AssociationIndexAdapter(this, groupKeys, childrenByGroup);
		listView.setAdapter(adapter);
		for (int i = 0; i < groupKeys.size(); i++) {
			listView.expandGroup(i);
		}
		LinearLayout indexBar = (LinearLayout) findViewById(R.id.llyt_add_interested_index);
		Object[] sections = adapter.getSections();
		// Each letter view stores its section index as its tag, and onClick reads that tag back.
		for (int i = 0; i < sections.length; i++) {
			TextView letterView = new TextView(this);
			letterView.setText((String) sections[i]);
			letterView.setTag(i);
			letterView.setOnClickListener(this);
			// -1 is MATCH_PARENT width. A height of 0 with weight 1 splits the bar's height evenly
			// among the letters.
			indexBar.addView(letterView, new LinearLayout.LayoutParams(-1, 0, 1));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ibtn_title_bar_back) {
			finish();
		} else {
			// Any view other than the back button is an index letter here. Its Integer tag is
			// turned into a flat list position by the adapter.
			listView.setSelection(adapter.getPositionForSection((Integer) v.getTag()));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.association_add_interested_all_activity);
		listView = (ExpandableListView) findViewById(R.id.elv_add_interested_all);
		listView.setOnGroupClickListener(new AddInterestedGroupClickListener(this));
		listView.setOnChildClickListener(new AddInterestedAllChildClickListener(this));
		findViewById(R.id.ibtn_title_bar_back).setOnClickListener(this);
		// The list arrives through the handler, which calls showAssociations, so listView must be
		// set before this line.
		new AllAssociationsTask(this, new AddInterestedAllHandler(this)).start();
	}
}
