/*
 * Entry screen that lists the new-student guide as expandable groups. onCreate first tries to read
 * the headline groups and child titles from two serialized files in the app's cache directory. If
 * both files exist and are non-empty, it posts message 1 to EntranceHandler straight away;
 * otherwise it hands off to FetchTitlesTask on a new thread. onDestroy writes each list to its
 * file only when that file does not exist yet, so this class never overwrites an existing cache.
 * Both lists are shared fields that the handler and the task use.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.widget.ExpandableListView;
import android.widget.ImageButton;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.entrance.custom.HeadlineAdapter;
import cn.renvarel.infoplatform.scnu.schtool.entrance.custom.HeadlineGroup;
import cn.renvarel.infoplatform.scnu.schtool.entrance.util.HttpUtil;

import com.c.a.f;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class NewStuEntranceActivity extends Activity {

	ExpandableListView headlineList;
	HeadlineAdapter headlineAdapter;
	/**
	 * Replaced outright by the cached list when the cache holds at least one group; its items are
	 * read as HeadlineGroup.
	 */
	ArrayList headlineGroups = new ArrayList();
	/**
	 * Replaced by the cached list only when that list is non-empty.
	 */
	List childTitles = new ArrayList();
	/**
	 * Assigned in onCreate before any cache read or thread start, because both paths post to it.
	 */
	Handler handler;
	String selectedUrl ;
	private ImageButton searchButton,leftBackButton;//右部按钮和左部按钮
	private String headlineCachePath;
	private String titleCachePath; 

	// 向服务器取新生指南的目录（JSON 文本）
	static String fetchCategories() {
		// Sends a POST with no form fields. As with HttpUtil.get, it returns "" on a non-200
		// status or on any failure.
		return HttpUtil.get("http://api.example/index.php/interentrance_c/reEntranceCategory");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both cache files sit in the same subdirectory of the app's private cache directory.
		headlineCachePath = getCacheDir().getAbsolutePath()+"/infoplatform/scnu/headlinecache";
		titleCachePath = getCacheDir().getAbsolutePath()+"/infoplatform/scnu/ietitlecache";
		setContentView(R.layout.newstu_entrance_fingerpost);
		headlineList = (ExpandableListView)findViewById(R.id.newstuHeadline);
		searchButton = (ImageButton) findViewById(R.id.entrance_title_right_search);
		leftBackButton = (ImageButton) findViewById(R.id.entrance_title_left_back);
		handler = new EntranceHandler(NewStuEntranceActivity.this);
		//为左右按钮添加监听器
		searchButton.setOnClickListener(new SearchClickListener(NewStuEntranceActivity.this));
		
		leftBackButton.setOnClickListener(new FinishClickListener(NewStuEntranceActivity.this));
		//新建缓存
		File headlineCache = new File(headlineCachePath.toString().substring(0,headlineCachePath.toString().lastIndexOf("/")+1));
		// headlineCache is the parent directory: the substring keeps everything up to and
		// including the last '/'. So ".../infoplatform/scnu/headlinecache" becomes
		// ".../infoplatform/scnu/", and mkdirs also creates any missing parents.
		if (!headlineCache.exists()) {
			headlineCache.mkdirs();
		}
		// This resolves to the same directory as above, so it normally exists already by this
		// point.
		File childrenTitleCache = new File(titleCachePath.toString().substring(0,titleCachePath.toString().lastIndexOf("/")+1));
		if (!childrenTitleCache.exists()) {
			childrenTitleCache.mkdirs();
		}
		File headLineCacheFie = new File(headlineCachePath);
		File childrenTitleCacheFile = new File(titleCachePath);
		ArrayList localCacheList = new ArrayList();
		ArrayList ct = new ArrayList();
		// Both files must exist and be non-empty. If either is missing, for example on first
		// launch, nothing is read and the fetch path runs instead.
		if (headLineCacheFie.exists()&&headLineCacheFie.length()>0
				&&childrenTitleCacheFile.exists()&&childrenTitleCacheFile.length()>0) {
			
			try {
				ObjectInputStream myoi1 = new ObjectInputStream(new FileInputStream(
						headLineCacheFie));
				ObjectInputStream myoi2 = new ObjectInputStream(new FileInputStream(
						childrenTitleCacheFile));
				// The file must hold an ArrayList, which is what onDestroy writes; any other type
				// fails this cast.
				localCacheList = (ArrayList)myoi1.readObject();
				Log.i("localCacheListSize", localCacheList.size()+"");
				// An empty cached list leaves headlineGroups as its initial empty list.
				if (localCacheList.size()>0) {
					headlineGroups = localCacheList;
					Log.i("headlineGroups", ((HeadlineGroup)localCacheList.get(0)).getTitle());
					if (localCacheList.size()>1) {
						Log.i("headlineGroups", ((HeadlineGroup)localCacheList.get(1)).getTitle());
					}
				}
				ct = (ArrayList)myoi2.readObject();
				if (ct.size()>0) {
					childTitles = ct;
					Log.i("childrenTitle", childTitles.size()+"");
				}
				myoi2.close();
				myoi1.close();
			
			 } catch (ClassNotFoundException e) {
				 e.printStackTrace();
			 } catch (StreamCorruptedException e) {
				e.printStackTrace();
			 } catch (FileNotFoundException e) {
				e.printStackTrace();
			 } catch (IOException e) {
				e.printStackTrace();
			 }
			// Message 1 is sent even after a read error. Whatever lists were loaded by then are
			// used, and EntranceHandler shows its failure toast if either list is still empty.
			handler.sendMessage(handler.obtainMessage(1));
		}else {
			// Only this path reaches the network; a start from cache never contacts the server.
			new Thread(new FetchTitlesTask(NewStuEntranceActivity.this)).start();
		}
	}
	
	@Override
	protected void onDestroy() {
		// onDestroy checks the same path that onCreate read from.
		File headlineCache = new File(headlineCachePath);
		ObjectOutputStream myoos = null;
		// An existing file is kept as it is, even if outdated; only a missing cache file is
		// written.
		if(!headlineCache.exists()){
			//把headlineGroups写入缓存
			if(headlineGroups.size()>0){	
				// Copies the groups into a new ArrayList, casting each element to HeadlineGroup on
				// the way.
				ArrayList list = new ArrayList();
				for(int i = 0;i < headlineGroups.size();i++){
					list.add( (HeadlineGroup)headlineGroups.get(i));
				}
				try {
					myoos = new ObjectOutputStream(new FileOutputStream(headlineCache));
					myoos.writeObject(list);
					Log.i("success","write success");
				      } catch (IOException e) {
				    		  e.printStackTrace();
				     }finally{
				    	if (myoos!=null) {
							 try {
								 myoos.close();
							 } catch (Exception e) {
								 e.printStackTrace();
							 }
						}				
				}
			}
		}
		//写入缓存头标题
		File childrenTitleCache = new File(titleCachePath);
		// The same rule applies to the child titles, which are written as the list object itself
		// with no copy.
		if(!childrenTitleCache.exists()){
			//把childTitle写入缓存
			if(childTitles.size()>0){	
			
				try {
					myoos = new ObjectOutputStream(new FileOutputStream(childrenTitleCache));
					myoos.writeObject(childTitles);
					Log.i("success","write success");
				      } catch (IOException e) {
				    		  e.printStackTrace();
				     }finally{
				    	 if (myoos!=null) {
				    		 try {
				    			 myoos.close();
				    		 } catch (Exception e) {
				    			 e.printStackTrace();
				    		 }
				    	 }				
				}
			}
		}
		// The base class is called only after both cache writes are done.
		super .onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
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
