/*
 * Lists CET exam records in a list screen whose rows start empty and are filled by
 * TeachManageCetLoadTask. onCreate builds the loading dialog, wires the back button, binds ten
 * record fields to the row layout and then starts the load task.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.app.Dialog;
import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.MapListAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeachManageCET extends ListActivity {

	private ImageButton backButton;
	private ListView listView;
	MapListAdapter adapter;

	Dialog loadingDialog;

	// 初始化list
	private List items = new ArrayList<>();

	/*
	 * 界面初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 布局器
		setContentView(R.layout.teachmanage_cet);

		// Created before the task is launched, so this field is non-null by the time the task
		// runs.
		loadingDialog = DialogFactory.createLoadingDialog(this);

		backButton = (ImageButton) findViewById(R.id.teachmanage_cet_title_left_button_layout);
		backButton.setOnClickListener(new TeachManageCetCloseListener(this));

		listView = this.getListView();

		// MapListAdapter
		adapter = new MapListAdapter(
				TeachManageCET.this,
				items,
				R.layout.teachmanage_cet_listview_item,
				new String[] { "levelType", "levelTime", "levelSeq",
						"levelScoresum", "levelID", "levelScoretime",
						"levelScoreListen", "levelScoreRead",
						"levelScorewrite", "levelScoreall" },
				new int[] { R.id.teachmanage_cet_listview_item_level,
						R.id.teachmanage_cet_listview_item_term,
						R.id.teachmanage_cet_listview_item_termnum,
						R.id.teachmanage_cet_listview_item_scoresum,
						R.id.teachmanage_cet_listview_item_ticket,
						R.id.teachmanage_cet_listview_item_scoretime,
						R.id.teachmanage_cet_listview_item_listen,
						R.id.teachmanage_cet_listview_item_read,
						R.id.teachmanage_cet_listview_item_write,
						R.id.teachmanage_cet_listview_item_overall, },
				// 数据
				items);
		// The keys and view ids above pair by index, e.g. "levelID" fills the ticket view. The
		// same items list is given to the adapter twice, and the adapter is attached before the
		// task is executed.
		listView.setAdapter(adapter);
		// 加载数据
		new TeachManageCetLoadTask(TeachManageCET.this, (byte) 0).execute();
	}
}
