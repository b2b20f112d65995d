/*
 * Shows followed associations in a grid read from the local database. onResume queries the table
 * again every time and hands the fresh list to the grid adapter, so the grid reflects follows and
 * unfollows made on other screens. Item clicks, long clicks and the dialog's positive button go to
 * separate listener classes built around this activity, and the dialog asks the user to confirm
 * unfollowing an association.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.adapter.AssociationGridAdapter;
import cn.renvarel.infoplatform.scnu.association.database.AssociationDao;

import java.util.ArrayList;

public class ManageInterestedActivityNew extends FragmentActivity implements OnClickListener,Refreshable{
	private View backButton;
	private View rightButton;
	private GridView gridView;
	AssociationGridAdapter gridAdapter;
	ArrayList associations;
	AssociationDao database;
	Handler handler = new ManageInterestedNewHandler(this);
	private AlertDialog.Builder dialogBuilder;
	Dialog dialog;
	String selectedAssociation;
	
	@Override
	public final void refresh() {
		// Runs the query but leaves associations and the grid as they are.
		database.queryAssociations();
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
			intent.putExtra("source", "ManageInterestedActivityNew");
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.association_manage_interested_activity_new);
		
		backButton = findViewById(R.id.ibtn_title_bar_back);
		rightButton = findViewById(R.id.llyt_title_bar_right_one);
		gridView = (GridView)findViewById(R.id.gv_manage_interested);
		
		database = new AssociationDao(this);
		// onResume runs right after onCreate and queries again, so this first list is replaced
		// before the grid is shown.
		associations = database.queryAssociations();
		
		/*注册View监听器*/
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		/*
		 * AlertDialog实例化，功能
		 */
		dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle("提示")
		.setMessage("确定取消关注该社团？")
		.setPositiveButton("确定",new ManageInterestedNewMailListener(this))
		.setNegativeButton("取消", null);
		dialog = dialogBuilder.create();
		
		/*注册监听*/
		gridView.setOnItemClickListener(new ManageInterestedNewItemClickListener(this));
		gridView.setOnItemLongClickListener(new ManageInterestedNewItemLongClickListener(this));
		/*
		 *添加适配器
		 */
		gridAdapter = new AssociationGridAdapter(this, associations);
		gridView.setAdapter(gridAdapter);
		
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
		associations = database.queryAssociations();//查询已关注社团
		// The adapter gets the new list first, then notifyDataSetChanged redraws the grid from it.
		gridAdapter.setAssociations(associations);
		gridAdapter.notifyDataSetChanged();
		
		
		com.c.a.f.a("SplashScreen");
		com.c.a.f.b(this);
	}

}
