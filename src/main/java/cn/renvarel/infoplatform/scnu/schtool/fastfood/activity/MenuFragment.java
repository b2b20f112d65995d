/*
 * Shows the searchable food menu and loads it page by page on worker threads. onResume starts the
 * initial load while totalCount is 0; search, sort and campus picks go through loadProducts from
 * page 0; stopping at the list's last row asks for the next page. Workers write totals and page
 * sizes into these fields and post messages to MenuHandler, which builds the adapter or appends
 * rows.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.custom.FoodMenuAdapter;

import java.util.List;

/**
 * 点餐界面菜单列表界面
 */
public final class MenuFragment extends Fragment implements
		AbsListView.OnScrollListener {
	private RelativeLayout searchLayout;
	EditText searchEdit;
	Button sortButton; // 排序方式
	Button campusButton; // 校区分区
	ListView listView; // 列表

	List products; // 菜品列表
	FoodMenuAdapter adapter; // 菜单的适配器
	Handler handler;// 消息处理
	View.OnClickListener clickListener; // 点击监听器

	String keyword = ""; // 搜索关键词
	/**
	 * 1-based position in sortNames, so 1 is the first entry.
	 */
	int sortType = 1;
	// 默认校区为大学城校区
	int campusIndex = 1; // 0-全部;1-大学城校区;2-石牌校区;3-南海校区
	int pageNumber = 0;
	/**
	 * Staying 0 also means nothing has loaded yet, which makes onResume start the initial load.
	 */
	int totalCount = 0; // 总菜单数目
	int pageSize = 0;

	Dialog loadingDialog;

	// 选项列表
	CharSequence[] sortNames = { "名称↑", "名称↓", "价格↑", "价格↓", "销量", "评价" }; // 排序方式列表
	CharSequence[] campusNames = { "全部", "大学城校区", "石牌校区", "南海校区" }; // 校区筛选

	// 菜单地址接口API
	String productUrl = "http://campus-food.example/index.php/fastfood_c/getProductList";

	private Thread initThread;
	private Thread loadThread;

	/**
	 * The handler and click listener exist from construction, before any view is made, so worker
	 * threads and views can use them at any time.
	 */
	public MenuFragment() {
		handler = new MenuHandler(this);
		clickListener = new MenuClickListener(this);
	}

	/**
	 * Stores the query in fields that LoadProductsThread reads, then starts it; while a previous
	 * load thread is still alive no new one starts, though the fields are still updated and the
	 * dialog shown.
	 */
	void loadProducts(int pageNumber, String keyword, int sortType,
			int campusIndex) {
		this.pageNumber = pageNumber;
		this.keyword = keyword;
		this.campusIndex = campusIndex;
		this.sortType = sortType;
		loadingDialog.show();
		if (loadThread == null || !loadThread.isAlive()) {
			loadThread = new LoadProductsThread(this);
			loadThread.start();
		}
	}

	/**
	 * 创建适配器并关联到列表
	 */
	void showProducts(List list) {
		// A detached fragment has no activity, so a late result is dropped instead of building an
		// adapter.
		if (getActivity() != null) {
			adapter = new FoodMenuAdapter(list, getActivity());
			listView.setAdapter(adapter);
			// 添加监听事件
			listView.setOnScrollListener(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fastfood_tab2_menu, container,
				false);

		searchEdit = (EditText) view.findViewById(R.id.fastfood_menu_editText);
		searchLayout = (RelativeLayout) view
				.findViewById(R.id.fastfood_menu_search_layout);
		campusButton = (Button) view
				.findViewById(R.id.fastfood_menu_campus_button);
		sortButton = (Button) view.findViewById(R.id.fastfood_menu_sort_button);
		listView = (ListView) view.findViewById(R.id.fastfood_menu_listview);
		searchLayout.setOnClickListener(clickListener);
		campusButton.setOnClickListener(clickListener);
		sortButton.setOnClickListener(clickListener);

		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = DialogFactory.createLoadingDialog(getActivity());
		loadingDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.f.a("MainScreen");
		// Only while nothing has loaded; a returning fragment with data keeps its list instead of
		// fetching again.
		if (totalCount == 0) {
			loadingDialog.show();
			if (initThread == null || !initThread.isAlive()) {
				initThread = new Thread(new LoadInitialProductsTask(this));
				initThread.start();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.b("MainScreen");
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (products == null || products.size() == 0)
			return;

		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 触发分页
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// 总数小于查询个数时，不必加载下页数据了
				if (products.size() < totalCount) {
					if (pageSize != 0) {
						// The next page is the count of rows held divided by the page size: 20
						// rows with pageSize 10 give page 2; with pageSize 0 the previous number
						// is reused.
						pageNumber = products.size() / pageSize;
					}
					// 加载更多数据
					loadProducts(pageNumber, keyword, sortType, campusIndex);
				} else if (products.size() == totalCount) {
					Toast.makeText(getActivity(), "已加载完所有数据", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Dismissing here keeps the dialog from staying up after the fragment is gone.
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
