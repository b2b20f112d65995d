/*
 * Lists exam arrangements (course, name, time, room, type, seat and district) in a list screen
 * filled after start-up by TeachManageExamtimeLoadTask. The back button gets its own close
 * listener, and the loading dialog is only created here.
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

public class TeachManageExamtime extends ListActivity {

	private ImageButton backButton;
	private ListView listView;
	MapListAdapter adapter;

	Dialog loadingDialog;

	// 初始化list
	private List items = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teachmanage_examtime);

		// Made before the load task is launched, so this field is non-null by the time the task
		// runs.
		loadingDialog = DialogFactory.createLoadingDialog(this);

		backButton = (ImageButton) findViewById(R.id.teachmanage_examtime_title_left_button_layout);
		backButton.setOnClickListener(new TeachManageExamtimeCloseListener(this));

		listView = this.getListView();

		// MapListAdapter
		adapter = new MapListAdapter(
				TeachManageExamtime.this,
				items,
				R.layout.teachmanage_examtime_listview_item,
				new String[] { "examCourse", "userName", "examTime",
						"examClassroom", "examType", "examSeat",
						"examDistricts" },
				new int[] { R.id.teachmanage_examtime_list_course_tv,
						R.id.teachmanage_examtime_list_username_tv,
						R.id.teachmanage_examtime_list_time_tv,
						R.id.teachmanage_examtime_list_classroom_tv,
						R.id.teachmanage_examtime_list_type_tv,
						R.id.teachmanage_examtime_list_seat_tv,
						R.id.teachmanage_examtime_list_districts_tv },
				// 数据
				items);
		// Keys and view ids pair by index: "examSeat", the sixth key, fills the seat view. The
		// adapter reads from items, which starts empty, and is attached before the task executes.
		listView.setAdapter(adapter);
		// 加载数据
		new TeachManageExamtimeLoadTask(TeachManageExamtime.this, (byte) 0).execute();
	}
}
