/*
 * Shows keyword search results for the new-student guide. onCreate takes the "keyword" extra and
 * starts a SearchThread, which fills results and resultJson and then posts a message to handler.
 * SearchHandler then sets the count text and the list adapter on the main thread. The fields are
 * package-visible because those helper classes read and write them.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.entrance.custom.SearchResultAdapter;

import com.c.a.f;

import java.util.ArrayList;
import java.util.List;

public class NewStuContentSearchActivity extends Activity {

	ImageButton backButton;//回退按钮
	TextView resultCountView;
	String resultJson;
	ListView resultList;
	
	/**
	 * Holds one Map per hit, with keys "resultTitle", "ie_brief" and "ContextUrl"; SearchThread
	 * appends to it.
	 */
	List results;
	SearchResultAdapter resultAdapter;
	/**
	 * Created during construction on the main thread, so its messages are handled there.
	 */
	Handler handler = new SearchHandler(NewStuContentSearchActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newstu_entrance_content_search);
		//获取传递进来的key
		String key = getIntent().getExtras().getString("keyword");
		//获取控件
		backButton = (ImageButton)findViewById(R.id.entrance_search_title_left_back);
		resultCountView = (TextView)findViewById(R.id.entrance_search_result);
		resultList = (ListView)findViewById(R.id.searchResultList);
		// The list must exist before the thread starts, because the thread appends to it.
		results = new ArrayList();
		new SearchThread(NewStuContentSearchActivity.this,key).start();
		//给返回按钮添加监听事件
		backButton.setOnClickListener(new BackClickListener(NewStuContentSearchActivity.this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.new_stu_message_search, menu);
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		f.a("SplashScreen");
		f.b(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		f.b("SplashScreen");
		f.a(this);
	}
	
}
