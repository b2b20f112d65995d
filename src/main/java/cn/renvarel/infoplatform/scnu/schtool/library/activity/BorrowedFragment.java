/*
 * Fragment listing the user's current library borrows. When it becomes visible with an empty
 * history list, it starts a BorrowedLoader thread. That thread calls loadCurrentBorrows and stores
 * the result in books, and BorrowedHandler then gets a status code on the main thread and appends
 * books to the adapter. The fields are package-visible because the loader and the handler read and
 * write them directly. If the loader runs before onCreate has built the adapter, it reports code 2
 * instead of 1.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.library.adapter.MyBorrowedAdapter;
import cn.renvarel.infoplatform.scnu.schtool.library.net.LibraryClient;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class BorrowedFragment extends Fragment {
	/**
	 * Latest result of loadCurrentBorrows, written by the loader thread and read by the handler;
	 * null when the client returned null.
	 */
	List books;
	ListView listView;// 图书列表
	View footerView;// listview加载提示
	private Thread loadThread;// 加载线程
	/**
	 * List given to the adapter in onCreate; its size offsets the book_seq numbers, and an empty
	 * list is what lets a load start.
	 */
	List history=new ArrayList();// 历史列表
	MyBorrowedAdapter adapter;//适配器
	//sharedpreference
	private SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	String username="";
	/**
	 * Local names for status codes; the loader and handler themselves use the literals 1, 2 and 3.
	 */
	private final int loadedCode=1;// 加载成功状态码
	private final int emptyCode=2; // 空数据标志
	private final int errorCode=3; 
	/**
	 * Built during construction, so messages from loader threads are handled on the thread that
	 * created the fragment.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new BorrowedHandler(this);
	
	
	/**
	 * 获取当前借阅图书并编号
	 */
	static List loadCurrentBorrows(BorrowedFragment fragment) {
		// Numbers each returned map under book_seq, continuing after the entries already in
		// history: with 3 history entries the first new book gets "4", with none it gets "1". A
		// null result from the client is returned as null.
		List renewedBook=new ArrayList();
		List books= new ArrayList();
		LibraryClient client=new LibraryClient();
		books=client.getCurrentBorrows();
		
		if (books != null) {// 加载成功
			int index = 0;
			for (Iterator i = books.iterator(); i.hasNext();) {
				Map book = (Map) i.next();
				book.put(
						"book_seq",
						(fragment.history != null ? fragment.history.size()
								+ index + 1 : index + 1) + "");
				// The client's maps are changed in place and the same objects are collected into a
				// new list.
				renewedBook.add(book);
				index++;
			}
			return renewedBook;
		}
		return null;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.library_my_borrowed, container, false);
		
		// Views are wired only when the fragment is user-visible at inflation; otherwise listView
		// and footerView stay unset.
		if(getUserVisibleHint())
		{
			// Loading footer that stays at the end of the list until the handler removes it.
			footerView=LayoutInflater.from(getActivity()).inflate(R.layout.loading, null);
			footerView.setMinimumHeight(60);
			listView=(ListView)view.findViewById(R.id.library_my_borrowed_listview);
			// Footer is added before setAdapter, which older ListView versions require.
			listView.addFooterView(footerView);
			listView.setAdapter(adapter);
		}
		
		return view;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// Keys map in order onto the six item view ids; history is passed as both the data list
		// and the last argument.
		adapter=new MyBorrowedAdapter(getActivity(), history, new String[]{"book_name","borrow_time",
				"return_time","author","sub_library","floor"}, 
				new int[]{R.id.library_my_borrow_listview_item_bookname,R.id.library_my_borrow_listview_item_borrowtime,R.id.library_my_borrow_listview_item_returntime,
				R.id.library_my_borrow_listview_item_author,R.id.library_my_borrow_listview_item_sublibrary,R.id.library_my_borrow_listview_item_floor},history);
		// The handler writes the login state through prefsEditor, so it has to exist before any
		// load result arrives.
		prefs = getActivity().getSharedPreferences("qph3obVjUi2bbrxv",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser)
		{
		// Loads only when nothing is held yet and no earlier load thread is still alive, so
		// repeated visibility changes don't start parallel loads.
		if(history==null||history.size()==0)
		{
			if(loadThread==null||!loadThread.isAlive())
			{
				loadThread=new Thread(new BorrowedLoader(this));
				loadThread.start();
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
	
	/**
	 * 点击监听
	 */
	View.OnClickListener clickListener=new BorrowedClickListener(this);

	
	
	
	
}
