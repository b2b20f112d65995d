/*
 * Shows a paged list of promotions. onResume starts LoadPromotionsTask while totalCount is 0;
 * loadPromotions fetches page 0, records total and page size, and PromotionsHandler then builds
 * the adapter. Scrolling near the end starts LoadMorePromotionsThread, whose rows the handler
 * appends. Both fetch paths lock the fragment, so an initial load and a page load never run at
 * once.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.custom.PromotionAdapter;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodItem;
import cn.renvarel.infoplatform.scnu.schtool.fastfood.model.FastFoodLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 促销展示Fragment类
 */
public final class PromotionsFragment extends Fragment implements
		AbsListView.OnScrollListener {
	List promotions = new ArrayList();
	ListView listView;
	PromotionAdapter adapter; // 促销的适配器
	// 分页
	private int totalItems;
	/**
	 * Highest page already requested; onScroll only asks for a larger one.
	 */
	int pageIndex = 0;
	private int totalCount = 0; // 总促销数目
	private int pageSize = 0;
	Dialog loadingDialog;
	Handler handler; // 消息处理器

	private Thread initThread;
	private Thread loadMoreThread;

	File cacheDir;  //缓存目录

	public PromotionsFragment() {
		handler = new PromotionsHandler(this);
	}

	/**
	 * 加载初始的促销数据列表
	 */
	final synchronized void loadPromotions() {
		Message msg = handler.obtainMessage();
		promotions = fetchPromotions(0);
		// Runs on a worker thread; an empty page 0 sends what 4 and leaves totalCount 0, so the
		// next onResume tries again.
		if (promotions.size() > 0) {
			totalCount = ((FastFoodItem) promotions.get(0)).total;
			pageSize = ((FastFoodItem) promotions.get(0)).pageSize;
			msg.what = 1;
		} else {
			msg.what = 4;
		}
		handler.sendMessage(msg);
	}

	/**
	 * 按页获取促销数据
	 */
	synchronized List fetchPromotions(int pageNumber) {
		String promotionUrl = "http://campus-food.example/index.php/fastfood_c/getPromotions";
		// Each call builds a new loader for the given page; pages start at 0.
		FastFoodLoader loader = new FastFoodLoader(promotionUrl, pageNumber + "");
		return loader.load();
	}

	/**
	 * 创建适配器并关联到列表
	 */
	void showPromotions() {
		if (getActivity() != null) {
			adapter = new PromotionAdapter(promotions, getActivity(), cacheDir);
			listView.setAdapter(adapter);
			// 添加监听事件
			listView.setOnScrollListener(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fastfood_tab1_promotions,
				container, false);
		listView = (ListView) view
				.findViewById(R.id.fastfood_promotions_listview);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadingDialog = DialogFactory.createLoadingDialog(getActivity());
		loadingDialog.show();
		
		// Images are cached under a fixed folder on external storage, created with any missing
		// parents; the adapter receives it in showPromotions.
		cacheDir=new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+"/infoplatform/scnu/FastFood/");  
        if(!cacheDir.exists()){  
        	cacheDir.mkdirs();  
        }  
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.f.a("MainScreen");
		// 已有数据时不再重新获取
		if (totalCount == 0 && (initThread == null || !initThread.isAlive())) {
			initThread = new Thread(new LoadPromotionsTask(this));
			initThread.start();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.b("MainScreen");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		int pageNumber = 0;
		// Without a known page size the page number stays 0, and since pageIndex is never below 0
		// no paging can start.
		if (pageSize > 0) {
			pageNumber = totalItemCount / pageSize; 
		}
		// 接近列表底部时触发分页
		if (((firstVisibleItem + visibleItemCount) == (totalItemCount - 2))
				&& (pageNumber > pageIndex)
				&& (totalItemCount < totalCount) // 总数小于查询个数时，不必加载下页数据了
				&& (totalCount != 0)) {
			// pageIndex is raised before the thread starts, so later scroll events at the same row
			// count do not ask again.
			pageIndex = pageNumber;
			totalItems = totalItemCount;
			if (loadMoreThread == null || !loadMoreThread.isAlive()) {
				loadMoreThread = new LoadMorePromotionsThread(this);
				loadMoreThread.start();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
