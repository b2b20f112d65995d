/*
 * Fragment showing the user's borrow history in a paged list. When it becomes visible with no
 * items, it resets the page counters and runs loadHistory, which starts a HistoryLoader thread.
 * HistoryHandler then appends the fetched history to the adapter on the main thread. Scrolling to
 * the end while idle either reports that everything is loaded or starts another load, judged by
 * items.size() in pages of 10 against lastPage.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.library.adapter.HistoryAdapter;
import cn.renvarel.infoplatform.scnu.schtool.library.net.LibraryClient;

import java.util.ArrayList;
import java.util.List;

public final class LibraryHistoryFragment extends Fragment implements View.OnClickListener ,AdapterView.OnItemClickListener,AbsListView.OnScrollListener{
	/**
	 * Most recent fetch result, overwritten by each HistoryLoader run and read by the handler.
	 */
	List history;
	ListView listView;// 图书列表
	View footerView;// listview加载提示
	/**
	 * List given to the adapter in onCreate; its size decides whether visibility and scroll events
	 * start a load.
	 */
	private List items;// 当前加载数据
	HistoryAdapter adapter;	// 适配器
	/**
	 * Both counters start at 0 and are reset to 0 before a visibility-triggered load; the handler
	 * compares them to decide when to drop the footer.
	 */
	int currentPage;// 当前页码
	int lastPage;	// 总页码
	private Thread loadThread;// 加载线程
	private final int loadingCode=1;
	private final int loadedCode=2;
	private final int emptyCode=3; // 空数据标志
	@SuppressLint("HandlerLeak")
	Handler handler=new HistoryHandler(this);// 加载处理
	public LibraryHistoryFragment() {
		items=new ArrayList();
		currentPage=0;
		lastPage=0;
	}


	/**
	 * 获取图书借阅历史
	 */
	static List loadBorrowHistory() {
		// Returns the client's result directly; a null result reaches the loader, which reports it
		// as code 2.
		List history=new ArrayList();
		List books=new ArrayList();
		LibraryClient client=new LibraryClient();
		return client.getBorrowHistory();
	}


	/**
	 * 加载图书借阅历史
	 */
	private void loadHistory() {
		loadThread=new Thread(new HistoryLoader(this));
		loadThread.start();
		
		
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.library_my_history, container, false);
			footerView=LayoutInflater.from(getActivity()).inflate(R.layout.loading, null);
			footerView.setMinimumHeight(60);
			listView=(ListView)view.findViewById(R.id.library_my_history_listview);
			listView.addFooterView(footerView);
			// Footer is added before setAdapter, and the fragment itself receives the scroll
			// events.
			listView.setAdapter(adapter);
			listView.setOnScrollListener(this);
		return view;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter=new HistoryAdapter(getActivity(), items, new String[]{"bookname","author","borrow_time","return_time","sub_library","floor"}, 
				new int[]{R.id.library_history_listview_item_book_name,R.id.library_history_listview_item_author,
				R.id.library_history_listview_item_borrow_time,R.id.library_history_listview_item_return_time,
				R.id.library_history_listview_item_sub_library,R.id.library_history_listview_item_floor});
	}
	
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser)
		{
		if(items==null||items.size()==0)
		{
			// Skips the load while an earlier thread is still alive, so repeated visibility
			// callbacks start one load at a time.
			if(loadThread==null||!loadThread.isAlive())
			{
				currentPage=0;
				lastPage=0;
				loadHistory();
			}
		}}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		
		
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
	//返回
		case R.id.library_title_left_button_layout:
			getActivity().finish();
			break;
		}
		
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(items!=null)
		{
			int current=items.size();
		}
	}

	
	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// No paging until at least one item has been shown.
		if(items==null)
			return;
		if (items.size()==0)
			return;
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{  		
			if(view.getLastVisiblePosition() == (view.getCount() - 1))
			{
				// Example: with lastPage 3, 30 items give 30/10 = 3 and end paging, while 20 items
				// give 2 < 3 and load again; lastPage 1 always ends paging.
				if(items.size()/10==lastPage||lastPage==1)
				{
					Toast.makeText(getActivity(), "已加载完所有数据", Toast.LENGTH_SHORT).show();
					if(listView.getFooterViewsCount()!=0)
						listView.removeFooterView(footerView);
				}else if(items.size()/10<lastPage){
					loadHistory();
					
				}
				
				
				
			}
		}
		
	}

}
