package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.adapter.InteractionModuleAdapter;
import cn.renvarel.infoplatform.scnu.interaction.adapter.InteractionPagerAdapter;
import cn.renvarel.infoplatform.scnu.interaction.request.FirstLoginThread;
import cn.renvarel.infoplatform.scnu.interaction.util.InteractionUtils;
import cn.renvarel.infoplatform.scnu.interaction.util.ToastHelper;
import cn.renvarel.infoplatform.scnu.interaction.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class InterActionActivity extends android.support.v4.app.FragmentActivity {
	public static String tabName = "";
	/**
	 * this method returns the formatted last offline time of the given module
	 */
	final String getLastOfflineTime(String tabName) {
		// A module with no saved offline time uses the current time, so its new count is taken
		// from now.
		return InteractionUtils.formatDateTime(
				Long.valueOf(prefs.getString(tabName + "_last_offline_time",
						String.valueOf(System.currentTimeMillis()))));
	}

	/**
	 * the ViewPager that implements the image carousel
	 */
	ViewPager viewPager;
	/**
	 * the page indicators
	 */
	ImageView[] dots;
	/**
	 * the current page index of the view pager
	 */
	AtomicInteger pageIndex;
	/**
	 * number of pages of the view pager
	 */
	int pageCount;
	/**
	 * the button that opens the attention list
	 */
	private ImageButton attentionButton;
	/**
	 * the module grid
	 */
	private GridView moduleGrid;
	/**
	 * the module view adapter
	 */
	InteractionModuleAdapter moduleAdapter;
	/**
	 * the new counts list
	 */
	private ArrayList newCounts;
	/**
	 * the counts loading thread
	 */
	ModuleFetchThread countsThread;
	private SharedPreferences prefs;
	/**
	 * the time when the user last hits 'back' key
	 */
	private long lastBackPressTime;
	boolean pagerEnabled = true;
	boolean countsLoaded = false;
	/**
	 * toast helper
	 */
	ToastHelper toast;
	/**
	 * the refresh thread
	 */
	FirstLoginThread refreshThread;
	/**
	 * loading dialog
	 */
	LoadingDialog loadingDialog;
	/**
	 * ui handler
	 */
	Handler uiHandler = new Handler(new AdPageSwitchCallback(this));
	/**
	 * message handler
	 */
	Handler dataHandler = new Handler(new InteractionMessageCallback(this));

	/**
	 * starts the thread that loads the new counts of the modules
	 */
	static void access$4200(InterActionActivity activity) {
		// Only one counts request runs at a time. The four modules are passed in the fixed order
		// life, team, know, major.
		if (activity.countsThread == null || !activity.countsThread.isAlive()) {
			activity.countsThread = new ModuleFetchThread(activity, activity.getLastOfflineTime("life"),
					activity.getLastOfflineTime("team"), activity.getLastOfflineTime("know"),
					activity.getLastOfflineTime("major"), activity.dataHandler);
			activity.countsThread.start();
		}
	}
	
	/**
	 * this method initializes the remind numbers
	 */
	private void initNewCounts() {
		newCounts = new ArrayList();
		// The order life, team, knowledge, major is the order the module adapter receives the
		// counts in; each missing key defaults to "0".
		String[] names = new String[]{"life_new_num", "team_new_num",
				"knowledge_new_num", "major_new_num"};
		for (int i=0; i<names.length; i++) {
			newCounts.add(prefs.getString(names[i], "0"));
		}
	}

	static void access$4300(InterActionActivity activity) {
		activity.countsLoaded = true;
	}

	/**
	 * this method initializes the view pager's adapter
	 */
	private void initPagerAdapter() {
		ArrayList views = new ArrayList();
		for (int i=0; i<pageCount; i++) {
		}
		InteractionPagerAdapter adapter = new InteractionPagerAdapter(getSupportFragmentManager(), views);
		viewPager.setAdapter(adapter);
	}

	/**
	 * this method initializes the dots that indicates the pages
	 */
	private void initDots() {
		LinearLayout linearLayout = (LinearLayout) findViewById(
				R.id.ll_interaction_circles);
		dots = new ImageView[pageCount];
		for (int i=0; i<pageCount; i++) {
			// dynamically generate some page dots and their layout parameters
			dots[i] = new ImageView(this);
			dots[i].setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.interaction_ic_ad_page_selected);
			} else {
				dots[i].setBackgroundResource(R.drawable.interaction_ic_ad_page_unselected);
			}
			linearLayout.addView(dots[i]);
		}
	}

	static void access$5000(InterActionActivity activity) {
		activity.startActivity(new Intent(activity, AttentionListActivity.class));
	}

	/**
	 * moves the page index on and waits before the next change
	 */
	static void access$5300(InterActionActivity activity) {
		// Advances the carousel index, then sleeps 3000 ms, so whatever calls this is blocked for
		// 3 seconds and must not be the UI thread.
		activity.pageIndex.incrementAndGet();
		if (activity.pageIndex.get() > activity.pageCount - 1) {
			activity.pageIndex.set(0);
		}
		try {
			Thread.sleep(3000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		// A second back press within 2000 ms exits the process; otherwise the press only shows the
		// hint and records its time.
		if ((currentTime - lastBackPressTime) > 2000)  {
			// if this is the first time the user hits 'back' key, let him hit
			// 'back' again to exit the program as a confirmation
			Toast.makeText(this, "再按一次 退出程序", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			// kill the whole program if the user hits 'back' key twice within 2000ms
			System.exit(0);
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// remove title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.interaction_activity_interaction);
		
		toast = new ToastHelper(this);
		loadingDialog = new LoadingDialog(this);
		// The dialog cannot be dismissed by the user while the first-login request runs.
		loadingDialog.setCancelable(false);
		prefs = getSharedPreferences("interaction", Context.MODE_PRIVATE);
		pageIndex = new AtomicInteger();
		
		// initilize numbers
		initNewCounts();
		// The first-login request starts only with a network connection; without one, the cached
		// counts from initNewCounts stay shown.
		if (InteractionUtils.isNetworkConnected(this)) {
	         if (refreshThread == null || !refreshThread.isAlive())  {
	        	 refreshThread = new FirstLoginThread(dataHandler);
	        	 refreshThread.start();
	        	 loadingDialog.show();
	         }
		} else {
			toast.showLongToast("请先连接网络");
		}

		// locate attention button through the root view
		attentionButton = (ImageButton) findViewById(R.id.btn_interaction_attention_list);
		attentionButton.setOnClickListener(new AttentionListClickListener2(this));

		// create a view pager and set it to occupy 3/5 of the screen height
		LinearLayout container = (LinearLayout) this.findViewById(R.id.ll_interaction_view_pager_content);
		viewPager = new ViewPager(this);
		// A ViewPager built in code needs its own view id for the pager adapter to attach its
		// pages; this value is fixed.
		viewPager.setId(349525);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Full width by 3/5 of the screen height, e.g. 1080x1920 gives a 1080x1152 pager.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				dm.widthPixels, dm.heightPixels*3/5);
		viewPager.setLayoutParams(layoutParams);
		container.addView(viewPager);

		// initialize view pager adapter and page dots
		initPagerAdapter();
		// The dots array size follows pageCount, so pageCount must be set before this runs; the
		// first dot starts as selected.
		initDots();

		// set view pager page change and touch listener
		viewPager.setOnPageChangeListener(
				new AdPageChangeListener(this));
		viewPager.setOnTouchListener(
				new AdTouchListener(this));

		// start a new polling thread to drive view pager to change
		new Thread(new AdAutoScrollRunnable(this)).start();

		// locate the module grid
		moduleGrid = (GridView) findViewById(R.id.gv_interaction_modules);
		moduleAdapter = new InteractionModuleAdapter(this, newCounts);
		moduleGrid.setAdapter(moduleAdapter);
		// set listener to the module grid
		moduleGrid.setOnItemClickListener(new ModuleItemClickListener(this));
	}

}
