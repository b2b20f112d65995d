/*
 * Lists all associations grouped by category in an expandable list, and a title-bar button opens
 * the A-Z screen. onCreate creates an empty child list for each category name from resources and
 * binds them to the adapter. It then shows a loading dialog and starts AllAssociationsTask with an
 * AddInterestedClassifyHandler, through which the result comes back.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.adapter.AssociationGroupAdapter;
import cn.renvarel.infoplatform.scnu.association.remote.AllAssociationsTask;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加关注：全部社团按分类分组列出，点社团进入名片；右上角转到 A-Z 列表。
 */
public class AddInterestedClassifyActivity extends Activity implements OnClickListener {
	/** 分类名，下标 = asso_type - 1 */
	List groupKeys;
	/**
	 * Keyed by the category names themselves, so every category has a list, even an empty one,
	 * before any data arrives.
	 */
	Map childrenByGroup = new HashMap();
	ArrayList associations = new ArrayList();
	BaseExpandableListAdapter adapter;
	ExpandableListView listView;
	Dialog progressDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_title_bar_back:
			finish();
			break;
		case R.id.llyt_title_bar_right_one:
			// The A-Z screen starts its own AllAssociationsTask and does not reuse the data loaded
			// here.
			startActivity(new Intent(this, AddInterestedAllActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.association_add_interested_classify_activity);
		// Arrays.asList gives a fixed-size list in resource order, so no category can be added or
		// removed later.
		groupKeys = Arrays.asList(getResources().getStringArray(R.array.association_categories));
		for (Object key : groupKeys) {
			childrenByGroup.put(key, new ArrayList());
		}
		listView = (ExpandableListView) findViewById(R.id.elv_add_interested_classify);
		// The adapter gets the same key list and map, so filling those lists and then notifying
		// the adapter updates the view.
		adapter = new AssociationGroupAdapter(this, groupKeys, childrenByGroup);
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new AddInterestedClassifyChildClickListener(this));
		findViewById(R.id.ibtn_title_bar_back).setOnClickListener(this);
		findViewById(R.id.llyt_title_bar_right_one).setOnClickListener(this);

		// The dialog is shown before the task starts so that it covers the whole load.
		progressDialog = DialogFactory.createLoadingDialog(this);
		progressDialog.show();
		new AllAssociationsTask(this, new AddInterestedClassifyHandler(this)).start();
	}
}
