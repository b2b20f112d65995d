/*
 * Activity listing catalogue search results for the keyword passed in its intent. When no books
 * are held, onResume shows a loading dialog and starts a LibrarySearchLoader thread. Scrolling to
 * the bottom starts a LibrarySearchMoreLoader while fewer than totalNum books are held. fetchBooks
 * requests the next page for the keyword and numbers its entries, and a LibrarySearchHandler is
 * bound to this activity for results. Tapping a row opens LibraryDetail with that book's fields as
 * extras.
 */
package cn.renvarel.infoplatform.scnu.schtool.library.activity;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.util.DialogFactory;
import cn.renvarel.infoplatform.scnu.schtool.library.adapter.SearchResultAdapter;
import cn.renvarel.infoplatform.scnu.schtool.library.net.LibraryClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LibrarySearch extends ListActivity implements AbsListView.OnScrollListener ,
  View.OnClickListener, AdapterView.OnItemClickListener{
    private ImageButton backButton; //返回按钮
	ListView listView;	//列表
	RelativeLayout warnLayout;		//提示布局
	TextView resultText;	//搜索结果Text
	private String keyword; //搜索关键词
	/**
	 * Books loaded so far; its size drives the page number, the row numbering and the
	 * end-of-results test.
	 */
	List books= new ArrayList();	//书籍列表
	/**
	 * Total hit count parsed from the first entry of a page result; stays 0 until a page carries
	 * it.
	 */
	int totalNum;	  //返回的总条数
	private final int loadingCode=1;
	private final int loadedCode=2;
	private final int emptyCode=3;
	private final int errorCode=4;
	SearchResultAdapter adapter;	//数据适配器
	Dialog loadingDialog; 	//加载等待框
	View footerView;	//加载提示布局
	List extraBooks= new ArrayList();
	private Thread loadThread;
	private Thread moreThread;
	private String keywordBuffer="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.library_search);
		Intent intent=getIntent();
		keyword=intent.getStringExtra("keyword");
		footerView = LayoutInflater.from(this).inflate(R.layout.loading, null);
		footerView.setMinimumHeight(60);
		loadingDialog=DialogFactory.createDialog(LibrarySearch.this);
		backButton=(ImageButton)findViewById(R.id.library_search_title_left_button_layout);
		backButton.setOnClickListener(this);
		listView=this.getListView();
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);
		warnLayout=(RelativeLayout)findViewById(R.id.library_search_warn_layout);
		resultText=(TextView)findViewById(R.id.library_search_title_search_result_tv);
	}

	
	
	/**
	 * 获取书籍
	 */
	final List fetchBooks()
	{
		List extrabook= new ArrayList();
		// Pages are taken as 20 books: with 40 books held pageNO is 2 and page 3 is requested; 45
		// books also give 2.
		int pageNO= books.size()/20;
		List book=null;
		LibraryClient client;
		try {
			client=new LibraryClient();
			book=client.searchBooks(pageNO+1, keyword);
			int num;
			if(book!=null&&book.size()>0){
				// A first entry carrying totalNum is a header, not a book; its value sets totalNum
				// and it is removed before numbering.
				if(((Map)book.get(0)).get("totalNum")!=null)
				{
					totalNum=Integer.parseInt(((Map)book.get(0)).get("totalNum").toString().trim());
					book.remove(0);
				}
				// Each book gets a floor label continuing from the held count, plus a trailing
				// space: with 20 held the first new one is "21 ".
				for(int i=0;i<book.size();i++)
				{
					if (books!=null)
						num= books.size()+i+1;
					else
						num=i+1;
					((Map)book.get(i)).put("floor", num+" ");
				}
			}	

		} catch (Exception e) {
			// Any failure, a malformed totalNum included, is reported as a null result.
			book=null;
			return book;
		}
		return book;
	}





	public void onClick(View v) {
		switch(v.getId())
		{
	//返回
		case R.id.library_search_title_left_button_layout:
			finish();
			break;
		default:
			break;
		}
		
	}





	
/////////////////////数据加载及监听///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loads only when nothing is held and no earlier load thread is alive, so returning to the
		// activity doesn't fetch again.
		if(books==null||books.size()==0)
		{
			if(loadThread==null||!loadThread.isAlive())
			{
				//提示加载等待
				loadingDialog.show();
				loadThread=new Thread(new LibrarySearchLoader(this));
				loadThread.start();
			}
		}
	}

///////////监听///////////////////////////////////////////////////////	
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent detailIntent;
		Map book;
		// The bounds check ignores positions past the held books, such as any footer row.
		if(books!=null&&books.size()>position)
		{
			detailIntent=new Intent(LibrarySearch.this,LibraryDetail.class);
			book=(Map)books.get(position);
			// Extras are copied one by one from the clicked map; a missing key gives a null extra.
			detailIntent.putExtra("bookID", (String)book.get("bookID"));
			detailIntent.putExtra("bookname", (String) book.get("bookname"));
			detailIntent.putExtra("author",(String) book.get("author"));
			detailIntent.putExtra("publisher", (String)book.get("publisher"));
			detailIntent.putExtra("publishtime", (String)book.get("publishtime"));
			detailIntent.putExtra("isbn", (String)book.get("isbn"));
			detailIntent.putExtra("collection", (String)book.get("collection"));
			startActivity(detailIntent);
		}
	}

	Handler handler=new LibrarySearchHandler(this);
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		if(books==null)
			return;
		if (books.size()==0)
			return;
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{  		
			if(view.getLastVisiblePosition() == (view.getCount() - 1))
			{
				// While fewer than totalNum are held, another page is fetched, one such thread at
				// a time; exactly totalNum ends paging and drops the footer.
				if(books.size()<totalNum)
				{
					if(moreThread==null||!moreThread.isAlive())
					{
						//启动加载线程
						moreThread=new Thread(new LibrarySearchMoreLoader(this));
						moreThread.start();
					}
				}else if(books.size()==totalNum){
					Toast.makeText(this,"已加载完所有数据", Toast.LENGTH_SHORT).show();
					listView.removeFooterView(footerView);
					
				}
			}
		}
		
	
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
	
}
