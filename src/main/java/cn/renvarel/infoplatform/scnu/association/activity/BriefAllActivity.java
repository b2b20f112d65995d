/*
 * Paged list of recent articles from all associations. loadArticles runs ActivityTitleListTask on
 * a new thread with the current pageNum and lastRefreshTime, and results return through
 * BriefAllHandler. prepareRefresh sets mode 0, stamps a new time and re-attaches the footer. A
 * footer tap sets mode 1 and loads again. onCreate calls prepareRefresh before the first load, so
 * the first request already carries a time.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.adapter.BriefAllAdapter;
import cn.renvarel.infoplatform.scnu.association.remote.ActivityTitleListTask;
import cn.renvarel.infoplatform.scnu.association.util.DateUtils;
import cn.renvarel.infoplatform.scnu.association.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部社团的动态：分页列表，下拉刷新回到第一页，点底部“加载更多”取下一页。
 * 刷新时记下时间，之后翻页只取这一时间以前的文章，翻页不会错位。
 */
public class BriefAllActivity extends Activity implements OnClickListener {
	int totalNum;
	/** 0 = 首次加载或下拉刷新，1 = 加载更多 */
	int refreshMode;
	/**
	 * Built by DateUtils.formatNow and sent with every page, so later pages refer to the same time
	 * as the last refresh.
	 */
	String lastRefreshTime;
	SharedPreferences.Editor prefsEditor;
	List articles = new ArrayList();
	ListView listView;
	RefreshListView refreshView;
	View footerView;
	/**
	 * Records whether the footer is attached, so prepareRefresh never adds it twice. Whatever
	 * removes the footer must call onFooterRemoved to keep this flag true to the view.
	 */
	boolean footerShown;
	/**
	 * Defaults to 0 and is never changed in this class.
	 */
	int pageNum;
	BaseAdapter adapter;
	private Handler handler = new BriefAllHandler(this);

	final void loadArticles() {
		// The task is a Runnable on its own thread, so this method returns at once.
		new Thread(new ActivityTitleListTask(this, handler, String.valueOf(pageNum), lastRefreshTime)).start();
	}

	final void prepareRefresh() {
		refreshMode = 0;
		lastRefreshTime = DateUtils.formatNow();
		if (!footerShown) {
			listView.addFooterView(footerView);
			footerShown = true;
		}
	}

	final void onFooterRemoved() {
		footerShown = false;
	}

	/** 底部“加载更多”。 */
	@Override
	public void onClick(View v) {
		refreshMode = 1;
		loadArticles();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.association_brief_all_activity);
		prefsEditor = getSharedPreferences("association", Context.MODE_PRIVATE).edit();

		// One view under two types: listView for plain ListView calls and refreshView for the
		// pull-to-refresh listener.
		listView = refreshView = (RefreshListView) findViewById(R.id.lv_brief_all);
		footerView = getLayoutInflater().inflate(R.layout.association_lvfooterview_loading, null);
		footerView.setOnClickListener(this);
		adapter = new BriefAllAdapter(this, articles);
		// Runs before setAdapter so the footer is added first, and before loadArticles so the
		// first request has mode 0 and a time.
		prepareRefresh();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new BriefAllItemClickListener(this));
		refreshView.setRefreshListener(new BriefAllRefreshListener(this));
		findViewById(R.id.ibtn_title_bar_back).setOnClickListener(new BriefAllBackClickListener(this));
		loadArticles();
	}
}
