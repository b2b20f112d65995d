/*
 * Shows followed associations across ViewPager pages, each a ManageInterestedFragment holding one
 * slice of the list. A ManageInterestedLayoutListener is registered on the ViewPager with the
 * display metrics and this activity. buildPages cuts the list into pageSize slices and gives each
 * new fragment its slice and page position as arguments. refresh re-reads the local table: when
 * the page count is unchanged it refills each fragment's list in place and notifies its adapter,
 * otherwise it rebuilds the fragments and hands them to the pager adapter. onResume calls refresh
 * only when interestChanged is set.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.adapter.AssociationPagerAdapter;
import cn.renvarel.infoplatform.scnu.association.database.AssociationDao;
import cn.renvarel.infoplatform.scnu.association.view.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collection;

public class ManageInterestedActivity extends FragmentActivity implements OnClickListener,Refreshable{
	private View backButton;
	private View rightButton;
	private CirclePageIndicator indicator;
	/**
	 * Divisor in the page-count formula, so it must be set to a nonzero value before buildPages or
	 * refresh runs.
	 */
	int pageSize;/*一页放多少个gridItem*/
	private int pageCount;/*总页数*/
	ViewPager viewPager;
	private android.support.v4.app.FragmentManager fragmentManager;
	private AssociationPagerAdapter pagerAdapter;
	private ArrayList associations;
	private ArrayList pageLists;
	private ArrayList fragments;
	private AssociationDao database;
	private Bundle args;
	int currentPage;
	int threshold;
	boolean interestChanged = false;//是否添加或删除了关注的社团
	
	/** 每页的行数（由布局监听器按ViewPager高度算出）。 */
	final int getRowNum() {
		return threshold;
	}
	
	private void buildPages(ArrayList associations) {
		this.associations = associations;
		fragments = new ArrayList();
		
		pageLists.clear();
		// Integer division plus one: 19 items with pageSize 8 give 3 pages, 16 items give 3 with
		// the last empty, and 0 items give one empty page.
		pageCount = this.associations.size()/pageSize + 1;//必定有一个不满的也算作一页
		ArrayList temp;
		ManageInterestedFragment fragment;
		int itemCount = 0;
		int itemIndex = 0;
		int pageOfNow = 0;//当前页是第pageOfNow + 1页
		while(pageOfNow < pageCount) {
			    /*itemIndex是该页第一个可用项的offset*/
			    itemIndex = pageOfNow * pageSize;
			    
			   /*建立一页集合*/
		       temp = new ArrayList();
		       
		       // Every page but the last takes pageSize items and the last takes the rest, so 19
		       // items with pageSize 8 give 8, 8 and 3.
		       if((pageOfNow + 1) < pageCount) {
		             itemCount = pageSize;
		       } else if((pageOfNow + 1) == pageCount) {
		    	    /*不满一页*/
		       		itemCount = this.associations.size() - itemIndex;
		       }		       

		       for(int i = 0; i < itemCount; i++) {
		    	     temp.add(this.associations.get(itemIndex + i));
		       }
		       fragment = new ManageInterestedFragment();
		       
		       // Each fragment gets its own Bundle with its page's list and position.
		       args = new Bundle();
		       // Association elements must be Parcelable to go into this bundle.
		       args.putParcelableArrayList("associationList",
		    		   temp);
		       args.putInt("currentPagePosition",pageOfNow);/*fragment需要知道自己所在page*/
		       fragment.setArguments(args);
		       temp = null;
		       
		       // buildPages works on a new fragments list, so the pager adapter sees these
		       // fragments only after setFragments is called.
		       fragments.add(fragment);
		       
		       pageOfNow++;/*下一页*/
		}
	}

	@Override
	public final void refresh() {
		ArrayList temp,as;
		ManageInterestedFragment f;
		
		as = database.queryAssociations();
		// Same formula as buildPages, so 16 associations with pageSize 8 give 3 pages.
		pageCount = as.size()/pageSize + 1;//必定有一个不满的也算作一页
		
		/*页数未发生改变*/
		if(pageCount == fragments.size()) {
		    // With an unchanged count the existing fragments and their adapters are reused, so the
		    // pager keeps its pages and only their contents change.
		    pageLists.clear();
		    
			int itemCount = 0;
			int itemIndex = 0;
			int pageOfNow = 0;//当前页是第pageOfNow + 1页
			
			while(pageOfNow < pageCount) {
				    /*itemIndex是该页第一个可用项的offset*/
				    itemIndex = pageOfNow * pageSize;
				    
				   /*建立页集合*/
			       temp = new ArrayList();
			       
			       if((pageOfNow + 1) < pageCount) {
			             itemCount = pageSize;
			       } else if((pageOfNow + 1) == pageCount) {
			    	    /*不满一页*/
			       		itemCount = as.size() - itemIndex;
			       }		       

			       for(int i = 0; i < itemCount; i++) {
			    	     temp.add(as.get(itemIndex + i));
			       }
			     
			       pageLists.add(temp);
			       pageOfNow++;/*下一页*/
			}
			/*fragment页集合*/
			for(int i = 0; i < pageLists.size(); i++) {
				// Fragments are matched to slices by position, and each fragment's own list object
				// is cleared and refilled so the adapter holding it sees the new items.
				f = (ManageInterestedFragment)fragments.get(i);
				
				
				association_list:{{ArrayList l;		
					/*应在notifyDataSetChanged()之前*/
					l = f.getAssociationList();
					l.clear();
					l.addAll((Collection)pageLists.get(i));
					
			   }{BaseAdapter a;
				  a = f.getAdapter();
			      a.notifyDataSetChanged();	
			   }}
			}
		/*页数发生了改变*/	
		} else {
			// The count changed, so new fragments are built from the fresh list and swapped into
			// the pager adapter.
			buildPages(as);	
			pagerAdapter.setFragments(fragments);
		}
		
		// With threshold 4 the indicator is hidden when there are fewer than 12 associations;
		// nothing here makes it visible again.
		if(associations.size() < threshold * 3) {
			indicator.setVisibility(View.GONE);
		}

		{
			// Notified last so the pager picks up both the refilled and the rebuilt pages.
			pagerAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ibtn_title_bar_back:
			finish();
			break;
		case R.id.llyt_title_bar_right_one:
			Intent intent = new Intent(this,AddInterestedClassifyActivity.class);
			// The source tag tells the classify screen which screen opened it.
			intent.putExtra("source", "ManageInterestedActivity");
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.association_manage_interested_activity);
		
		backButton = findViewById(R.id.ibtn_title_bar_back);
		rightButton = findViewById(R.id.llyt_title_bar_right_one);
		indicator = (CirclePageIndicator)findViewById(R.id.indicator_circlePageIndicator);
		
		viewPager = (ViewPager)findViewById(R.id.vp_pager);
		
		database = new AssociationDao(this);
		fragmentManager = getSupportFragmentManager();
		// Both lists start empty so the pager adapter created below has a list to hold before any
		// page is built.
		pageLists = new ArrayList();
		fragments = new ArrayList();
		/*构造相应社团集合bundle*/
		args = new Bundle();
		
		
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		/*
		 * 以下为indicator初始化与监听
		 */
		indicator.setRadius(7 * 1.0f);	
		indicator.setSnap(true);
		
		Resources res = getResources();
		indicator.setStrokeWidth(0 * 1.0f);
		indicator.setPageColor(res.getColor(R.color.asso_indicator_fill));
		indicator.setFillColor(res.getColor(R.color.asso_basic_blue));	
		
		
		/*获取屏幕尺寸*/
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
	    
		// Runs after the ViewPager is laid out, when its real height is known, with the screen
		// metrics read just above.
		viewPager.getViewTreeObserver().
		addOnGlobalLayoutListener
		(new ManageInterestedLayoutListener(this, dm));
		
		/*
		 * 添加适配器
		 */
		pagerAdapter = new AssociationPagerAdapter(fragmentManager, fragments);
		
		viewPager.setAdapter(pagerAdapter);
		indicator.setViewPager(viewPager);//必须在viewPager.setAdapter之后
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		database.database.close();
	}

	@Override
	public void onResume() {
		super.onResume();
		// refresh is skipped unless interestChanged has been set.
		if(interestChanged) {
			System.out.println("onResume:onInterestedChanged");
			this.refresh();
		}
	}

}
