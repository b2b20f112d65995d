/*
 * Activity showing favourite books stored in the LIBRARY_FAVORITE preferences. Each onResume
 * clears the shown list, resets bookCount and starts a LibrarylocalFavoriteLoader thread.
 * loadFavorites parses the stored string into maps, and a LibrarylocalFavoriteHandler is bound to
 * this activity for main-thread updates.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.library.adapter.LocalFavoriteAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图书馆本地收藏夹
 */


public class LibrarylocalFavorite extends Activity  {
	private ImageButton backButton; //返回按钮
	private ListView listView;// 本地收藏列表项
	private Thread loadThread;// 数据加载线程
	TextView countText;// 本地收藏数
	/**
	 * List shown by the adapter, passed as both the data and the last argument; cleared on each
	 * resume.
	 */
	private List favorites=new ArrayList();// 所有收藏
	List loadedFavorites;
	int bookCount=0;// 计算本地收藏书籍数量
	private final int loadingCode=1;
	private final int loadedCode=2;
	LocalFavoriteAdapter adapter;// 本地收藏适配器	
	
	
	@SuppressLint("HandlerLeak")
	Handler handler=new LibrarylocalFavoriteHandler(this);
	
	/**
	 * 从本地存储读取收藏书籍, 记录以"^"分隔, 字段以"|"分隔
	 */
	static List loadFavorites(LibrarylocalFavorite favorite)
	{
		List list=new ArrayList();
		// An empty stored value splits into one empty record, which the records[0] length check
		// treats as no favorites, giving an empty list.
		String[] records=favorite.getSharedPreferences("LIBRARY_FAVORITE", 0).getString("BookList", "").split("\\^");
		if(records!=null&&records.length>0&&records[0].length()>0)
		{
			for(int i=0;i<records.length;i++)
			{
				// bookCount counts every record, including ones skipped below for an empty id:
				// "a|x^^b|y" gives 3 while only 2 maps are built.
				favorite.bookCount=records.length;
				String[] fields=records[i].split("\\|");
				if(fields!=null&&fields.length>0&&fields[0].length()>0)
				{
					Map book=new HashMap();
					book.put("bookID", fields[0]);
					// Missing trailing fields become empty strings through field, so a record
					// holding only an id still yields a full map.
					book.put("bookName", field(fields,1));
					book.put("author", field(fields,2));
					book.put("publisher", field(fields,3));
					book.put("date", field(fields,4));
					book.put("publishtime", field(fields,5));
					book.put("isbn", field(fields,6));
					// seqnum uses the record position, so skipped records leave gaps in the
					// numbering.
					book.put("seqnum", "   "+(i+1));
					list.add(book);
				}
			}
			return list;
		}
		return list;
	}
	
	/**
	 * 取指定字段, 缺失时返回空串
	 */
	private static String field(String[] fields,int index)
	{
		return index<fields.length?fields[index]:"";
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.library_localfavorite);
		countText=(TextView)findViewById(R.id.library_localfavorite_title_text_num);
		backButton=(ImageButton)findViewById(R.id.library_localfavorite_title_left_button_layout);
		backButton.setOnClickListener(backClickListener);
		listView=(ListView)findViewById(R.id.library_my_favorite_listview);
				adapter=new LocalFavoriteAdapter(this,favorites,new String[]{"bookName","publisher","author","date","seqnum"},
						new int[]{R.id.library_localfavorite_listview_item_book_name,R.id.library_localfavorite_listview_item_publisher,
						R.id.library_localfavorite_listview_item_author,R.id.library_localfavorite_listview_item_collecttime,R.id.library_localfavorite_listview_item_seq},
						favorites);
				listView.setAdapter(adapter);
	}

	
	
	
	/**
	 * 点击监听
	 */
	View.OnClickListener backClickListener=new LibrarylocalFavoriteClickListener(this);
	
	public void onResume() {
		super.onResume();
		//并发加载数据
		if(favorites!=null&&favorites.size()>0)
		{
			// Cleared and reset before each load, since loading runs again on every resume.
			favorites.clear();
		}
		
		bookCount=0;
		loadThread=new Thread(new LibrarylocalFavoriteLoader(this));
		loadThread.start();
	}
}
