/*
 * Lists one association's activity titles fetched over the network, opened with associationID,
 * source and assoName extras. Each fetch runs on an OneAssoActivityTitleTask thread that reports
 * to a BriefSingleHandler built around this activity. loadNextPage starts a task only when no
 * earlier one is still alive, so repeated scroll triggers don't stack requests. When scrolling
 * comes to rest with the footer visible another fetch is requested, and resting on the last data
 * row shows a toast that there are no more items.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.adapter.AssociationListAdapter;
import cn.renvarel.infoplatform.scnu.association.entity.Association;
import cn.renvarel.infoplatform.scnu.association.remote.OneAssoActivityTitleTask;

import java.util.ArrayList;

public class BriefSingleActivity extends Activity implements OnScrollListener{
	private Intent intent;
	private String associationID; 
	private String source; 
	private String associationName;
	private TextView titleView;//将创建时的associationName显示在title中
	private View backButton;
	
	ListView listView;
	View footerView;
	
	int page = 0;
	private int lastVisibleItem = 0;
	
	/**
	 * List given to the adapter in onCreate; rows shown by the list come from this instance.
	 */
	ArrayList items;
	BaseAdapter adapter;
	int itemCount = 0;
	
	private Thread loadThread;
	private void loadNextPage() {
		// A null or finished thread lets a new fetch start; while one is alive the call is
		// dropped.
		if(loadThread==null || !loadThread.isAlive()) {
			loadThread = new OneAssoActivityTitleTask(this, handler,
						associationID, String.valueOf(page));
			loadThread.start();
		}
	}
	private Handler handler = new BriefSingleHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.association_brief_single_activity);
		
		/*控件实例化*/
		backButton = findViewById(R.id.ibtn_title_bar_back);
		titleView = (TextView)findViewById(R.id.tv_titlebar_module_name);	
		listView = (ListView)findViewById(R.id.lv_association_brief_single);
		footerView = getLayoutInflater().inflate(
				R.layout.association_lvfooterview_loading, null);
		
		/*获取Intent参数，实例化ArrayList*/
		intent = getIntent();
		associationID = intent.getStringExtra("associationID");
		source = intent.getStringExtra("source");
		associationName = intent.getStringExtra("assoName");
		items = new ArrayList();
		
		// The title is set from assoName only when the calling card opened this screen.
		if("CallingCardActivity".equals(source)) {
			titleView.setText(associationName);
		}
		
		backButton.setOnClickListener(new BriefSingleCloseClickListener(this));
		
		
	    // The adapter is given a new empty Association, not one taken from the intent.
	    adapter = new AssociationListAdapter(this, items, new Association());
	    // The first fetch starts once the adapter exists; the list is wired up after it.
	    loadNextPage();

		listView.setOnScrollListener(this);
		// The footer is added before setAdapter, which the list requires for header and footer
		// views.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BriefSingleItemClickListener(this));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");
		com.c.a.f.a(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();

		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.lastVisibleItem = firstVisibleItem + visibleItemCount -1;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		/*lastDataIndex为该页
		 *数据（非footer项）
		 *索引*/ 
		int lastDataIndex = adapter.getCount()-1;
		// lastIndex is the footer's position, one past the data: with 10 items the toast fires
		// when position 9 is last visible at rest, and a fetch starts when the footer at 10 is.
		int lastIndex = lastDataIndex+1;
		
		if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem == lastDataIndex) {
			Toast.makeText(this, "没有更多动态", 500).show();
		}
		
		/*加载更多*/
		if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem == lastIndex) {
			loadNextPage();
		}
	
	}
		
	
}
