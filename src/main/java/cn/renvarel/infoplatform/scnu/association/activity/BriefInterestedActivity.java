/*
 * Shows a followed association's locally stored articles as a paged list. onCreate reads the
 * Association parcel from the intent, counts its stored articles once, adds the loading footer
 * before setting the adapter, and loads the first page. Each loadArticles call appends up to 20
 * rows, newest first, to the list the adapter shows, and removes the footer once the loaded size
 * equals the count. When scrolling comes to rest with the footer as the last visible row, the next
 * page is loaded. The right title button opens the calling card for a result, and result code 26
 * closes this screen as well.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.adapter.AssociationListAdapter;
import cn.renvarel.infoplatform.scnu.association.database.AssociationDao;
import cn.renvarel.infoplatform.scnu.association.entity.Article;
import cn.renvarel.infoplatform.scnu.association.entity.Association;

import java.util.ArrayList;

/**
 * 社团信息（简要介绍）
 */
public class BriefInterestedActivity extends Activity implements OnClickListener,OnScrollListener{
	private View buttonLeft;
	private View buttonRight;
	private TextView titleView;
	private ListView listView;
	private View footerView;
	private AssociationListAdapter adapter;
	private AssociationDao database;//数据库数据集
	/**
	 * The same list instance is handed to the adapter in onCreate, so appending to it and calling
	 * notifyDataSetChanged is how new rows appear.
	 */
	ArrayList articles;//Article对象集合
	Association association;//保存与之相对应的一个Association对象
	private Intent intent;
	/**
	 * Zero-based index of the next page to read; loadArticles reads it and then increments it.
	 */
	private int pageIndex = 0;
	/**
	 * Stored article count for this association, read once in onCreate and compared with the
	 * loaded size to decide when the footer goes.
	 */
	private int totalCount = 0;
	/**
	 * Position of the last visible row, footer included, as last reported by onScroll.
	 */
	private int lastVisibleItem = 0;
	private Handler handler = new BriefInterestedHandler(this);
	
	private void loadArticles() {
		// Post-increment: the first call reads page 0, and the counter advances even when the
		// query returns no rows.
		int page = pageIndex++;
		String associationId = association.getId();
		ArrayList pageArticles = new ArrayList();
		/*每页20条，按编辑时间倒序*/
		Cursor cursor = database.database.rawQuery("select AssociationId,ArticleId,Title,Digest,TitleImageURL,ContentURL,EditTime,Type from article where associationId=?"
				+ " order by Edittime Desc Limit " + page * 20 + ",20", new String[]{String.valueOf(associationId)});
		// The offset is page*20, so page 2 gives LIMIT 40,20, the 41st to 60th articles by edit
		// time; columns are read by position in the select order.
		while(cursor.moveToNext()) {
			Article article = new Article();
			article.setAssociationId(cursor.getString(0));
			article.setArticleId(cursor.getString(1));
			article.setTitle(cursor.getString(2));
			article.setDigest(cursor.getString(3));
			article.setTitleImageUrl(cursor.getString(4));
			article.setContentUrl(cursor.getString(5));
			article.setEditTime(cursor.getString(6));
			article.setType(cursor.getInt(7));
			pageArticles.add(article);
		}
		cursor.close();
		articles.addAll(pageArticles);
		
		// Only an exact match removes the footer: with 45 articles the third load brings the size
		// to 45 and the footer goes, and with a count of 0 the empty first load removes it at
		// once.
		if(totalCount==articles.size()) {
			listView.removeFooterView(footerView);
		}
		
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	
        switch(resultCode) {
        // Result code 26 from a started screen closes this one too, whatever the requestCode.
        case 26:
        	finish();
        	break;
	   }
	}
	
	@Override
	public void onClick(View v) {

		switch(v.getId()) {
		case R.id.ibtn_title_bar_back:
			finish();
			break;
		case R.id.llyt_title_bar_right_one:
			/*跳转名片页*/
			Intent intent = new Intent(this,CallingCardActivity.class);
			
			// With this source value the calling card finishes back to this screen instead of
			// opening another copy of it when the followed-articles section is tapped.
			intent.putExtra("associationID", association.getId());	
			intent.putExtra("source", "BriefInterestedActivity");
			/*借助intent带数据条转操作*/
			startActivityForResult(intent, 99);
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.association_brief_interested_activity);
		
		/*获得控件引用*/
		buttonLeft = findViewById(R.id.ibtn_title_bar_back);
		buttonRight = findViewById(R.id.llyt_title_bar_right_one);
		titleView = (TextView)findViewById(R.id.tv_title_bar_module_name);
		listView = (ListView)findViewById(R.id.lv_association_brief_interested);
		
		footerView = getLayoutInflater().inflate(R.layout.association_lvfooterview_loading, null);
		
		/*获得相应Association对象*/
		intent = getIntent();
		// The association must be present in the intent; its name and id are read right below.
		association = (Association)intent.getParcelableExtra("association");
		
		/*设置事件监听器*/
		buttonLeft.setOnClickListener(this);
		buttonRight.setOnClickListener(this);
		titleView.setText(association.getName());
		
		/*由相应AssociationId初始化articles*/
		articles = new ArrayList();
		database = new AssociationDao(this);
		totalCount = database.countArticles(association.getId());
		adapter = new AssociationListAdapter(this, articles, association);
		listView.setOnScrollListener(this);
		/*头(footer)/尾（header）项需放setAdapter()之前，否则报"addHeaderview cannot be called after setAdapter"*/
		listView.addFooterView(footerView);
		/*开放"项点击事件"*/
		listView.setOnItemClickListener(new BriefInterestedItemClickListener(this));
		listView.setAdapter(adapter);
		/*加载初始数据*/
		loadArticles();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		database.database.close();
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

	/**
	 * Records the last visible position, footer included, for onScrollStateChanged to compare
	 * against.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		/*最后一行可见项*/
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		/*适配器项*/
		int itemsLastIndex = adapter.getCount() - 1;
		/*适配器项包括尾（footer）项*/
		int lastIndex = itemsLastIndex + 1;
		
		// The adapter count excludes the footer, so lastIndex is the footer's position: with 20
		// articles the footer sits at 20, and resting with position 20 visible loads page 1. Once
		// the footer is removed, the last visible position is at most count-1, so no further load
		// is triggered.
		if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE
			&& lastVisibleItem == lastIndex) {
			loadArticles();
		}
	
	}
}
