/*
 * Shows lost-and-found posts that match the keyword from the launching intent, reusing the list
 * layout with its search, new-topic and right buttons hidden. Each onResume resets the paging
 * counters, clears the list and calls startSearch, which runs SearchTask on searchThread. Results
 * arrive through handler, a SearchResultHandler2, while fetchPage performs the request and parses
 * one page. Stopping a scroll on the last row asks for another page while fewer than totalNum
 * items are loaded, and tapping a row opens LafContentAty for that post.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import cn.renvarel.infoplatform.scnu.common.net.HttpClient;
import cn.renvarel.infoplatform.scnu.schtool.lostandfound.adapter.LafListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LafSearchResultAty extends Activity implements
        View.OnClickListener,AbsListView.OnScrollListener,AdapterView.OnItemClickListener{
	/**
	 * handle在UI线程中处理UI的一些操作
	 */
	Handler handler;
	TextView titleView;
	/**
	 * listview
	 */
	ListView listView;
	/**
	 * 缺省页
	 */
	RelativeLayout warningLayout;
	/**
	 * 后退button
	 */
	ImageButton backButton;
	/**
	 * 从获取列表到刷新的过程中数据加载的progress dialog
	 */
	Dialog loadingDialog;
	/**
	 * list:loading页面,adapter,items
	 */
	View footerView;
	/**
	 * listview item的数据列表
	 */
	List items;
	List pageItems;
	/**
	 * listview的数据适配器
	 */
	LafListAdapter adapter;
	/**
	 * 从服务器返回的数据总数,从服务器返回的json中才能获得totalNum {"totalNum":3,"list":[{"laf_id":"26"...
	 */
	int totalNum = 0;
	/**
	 * 页面大小,从服务器返回中才能获得
	 */
	int pageSize = 0;
	int currentPage = 0;
	ImageButton searchButton,newTopicButton,rightButton;
	/**
	 * Holds the running search so that startSearch never starts a second one while it is alive.
	 */
	Thread searchThread;
	String keyword;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.laf);

        handler = new SearchResultHandler2(this);
        //对listview的加载试图--loading
		footerView = getLayoutInflater().inflate(R.layout.loading, null);
		//activity中需要的控件
        listView = (ListView)findViewById(R.id.lv_laf);
        warningLayout = (RelativeLayout)findViewById(R.id.rlty_laf_warn);
        backButton =  (ImageButton)findViewById(R.id.laf_title_left_button_layout);
        searchButton = (ImageButton)findViewById(R.id.laf_title_search_layout);
        newTopicButton = (ImageButton)findViewById(R.id.laf_title_new_topic_layout);
        rightButton = (ImageButton)findViewById(R.id.laf_titleright_layout);
        //标题
        titleView = (TextView)findViewById(R.id.tv_laf_title);
        //将loading加入到列表后面
        listView.addFooterView(footerView);
		items = new ArrayList();
		//创建一个LafListAdapter,item数据项
		adapter = new LafListAdapter(this,
				items,new String[] {"title","nickName","talk","view","imageExist","time" },
				new int[] { R.id.lost_and_found_lv_item_title_tv,R.id.lost_and_found_lv_item_nickname_tv,
				    R.id.lost_and_found_lv_item_talk_tv,R.id.lost_and_found_lv_item_view_tv,
				    R.id.lost_and_found_image_tv,R.id.lost_and_found_lv_item_time_tv });
		listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        //注册后退button
        backButton.setOnClickListener(this);
        searchButton.setVisibility(View.INVISIBLE);
        newTopicButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);
        titleView.setText("搜索结果");
        //由intent传递过来的keyword
        keyword = getIntent().getStringExtra("keyword");
        // A missing extra becomes "", so the request always carries a keyword value.
        if(keyword == null){
        	keyword= "";
        }
		// create a loading dialog
		loadingDialog = DialogFactory.create(this);
    }
    
    
	/**
	 * 搜索线程,存放在异步线程
	 */
	private void startSearch(){
		if (searchThread == null || !searchThread.isAlive()) {
			searchThread = new Thread(new SearchTask(this));
			searchThread.start();
		}
	}
	 /**
     * 获取失物招领搜索列表(从服务器获取数据)
     * 
     * @param pageNum
     * @return ArrayList<>
     * @throws JSONException
     */
    final List fetchPage(int pageNum) throws JSONException {
        JSONObject json;
        JSONArray ary;
        List dataList = new ArrayList();

        HttpClient client = new HttpClient();
        String text = client.post(
                new String[] { "keyword", "pageNum" },
                new String[] { keyword,pageNum + "" },
                "http://campus-info.example/index.php/lostandfound_c/getLAFTitleV2");
        // The body is parsed only if "totalNum" appears after its first character; otherwise,
        // including a null response, an empty list is returned and totalNum and pageSize keep
        // their old values.
        if(text != null && text.indexOf("totalNum") > 0){
	        json = new JSONObject(text);
			totalNum = json.getInt("totalNum");
			pageSize = json.getInt("pageSize");
            // With totalNum 0 the "list" key is never read, so an empty result needs no array.
            if(totalNum != 0){
    	        ary = json.getJSONArray("list");
    	        for (int i = 0; i < ary.length(); i++) {    	
    	            json = ary.getJSONObject(i);
    	            // item数据项
    				Map itemdata = new HashMap();
    				String nickName =  json.getString("user_nickname");
    				// A non-empty nickname gets the label prefix, for example "amy" becomes "昵称:
    				// amy"; an empty one is stored as is.
    				boolean hasNickname = nickName != null & nickName.length() > 0;
    	            if(hasNickname){
    	            	itemdata.put("nickName", "昵称: "+nickName);
    	            }else{
    	            	itemdata.put("nickName", nickName);
    	            }
    				itemdata.put("title", json.getString("laf_title"));
    				itemdata.put("talk", json.getString("comment_count"));
    				itemdata.put("view", json.getString("browse_count"));
    				itemdata.put("imageExist", json.getString("is_exist_image"));
    				itemdata.put("time", json.getString("publish_time"));
    				// id and type are not among the adapter's display keys; onItemClick reads id
    				// back from this map.
    				itemdata.put("id",json.getString("laf_id"));
    				itemdata.put("type",json.getString("laf_type"));
    	            dataList.add(itemdata);
    	    	
    	        }            
            }
        }

        return dataList;
    }
	/**
	 * 后退button
	 * @param v
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.laf_title_left_button_layout:
			finish();//退出当前activity
			break;
		}
	}
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
	}
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(items == null || items.size() == 0)//listview无数据状况
			return;
		if(scrollState == SCROLL_STATE_IDLE){
			// The footer counts in getCount, so this fires when scrolling stops with the footer
			// visible. For example, with 20 items and totalNum 35 another page is requested; at 35
			// items the footer is removed instead.
			if(view.getLastVisiblePosition() == view.getCount()-1){
				if(items.size()<totalNum){
					startSearch();
				}
				else{
					Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
					listView.removeFooterView(footerView);
				}
			}
		} 
	}
	public void onItemClick(AdapterView parent, View view, int position, long id){
		// laf_id stays -1 when the id does not parse or the position lies past items (for example,
		// the footer row), so nothing opens.
		int laf_id=-1;
		String title="";
		try{
			Map item = (Map) items.get(position);
			laf_id = Integer.parseInt((String) item.get("id"));
			title = (String) item.get("title");
		}catch(Exception e){
			e.printStackTrace();
		}
		if(laf_id>0){
			Intent contentIntent = new Intent(this, LafContentAty.class);
			contentIntent.putExtra("id", laf_id);
			contentIntent.putExtra("title", title);
			startActivity(contentIntent);
		}
	}
	
	public void onPause() {
		super.onPause();
		com.c.a.f.b("SplashScreen");
		com.c.a.f.a(this);
	}
	protected void onResume() {
		super.onResume();
		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);
		// adapter is created in onCreate, so each resume discards the loaded rows and restarts
		// from page state zero behind the loading dialog.
		if(adapter!=null){
			totalNum=0;
			pageSize=0;
			currentPage=0;
			items.clear();
			adapter.notifyDataSetChanged();
			loadingDialog.show();
			startSearch();//搜索
		}else{
			listView.removeFooterView(footerView);
		}
	}

}
