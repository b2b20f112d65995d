/*
 * Fragment that shows one page of followed associations in a grid, built from its arguments: the
 * association list, vertical spacing, page position and row count. onAttach stores the host
 * activity as a Refreshable. onCreate builds the grid adapter, an AssociationDao and a
 * confirmation dialog whose positive button goes to FeedbackClickListener. onCreateView wires tap
 * and long-press listeners to the grid. Those listeners and CancelInterestHandler are each given
 * the fragment itself.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.adapter.AssociationGridAdapter;
import cn.renvarel.infoplatform.scnu.association.database.AssociationDao;

import java.util.ArrayList;

public final class ManageInterestedFragment extends Fragment
{
	Refreshable host;
	ArrayList associationList;
	
	private GridView gridView;
	/**
	 * Copied from the arguments in onCreate; verticalSpacing is applied to the grid in
	 * onCreateView.
	 */
	private int verticalSpacing;
	private int currentPagePosition;
	private int rowNum;
	
	public final ArrayList getAssociationList()
	{
		return associationList;
	}
	
	private AssociationGridAdapter adapter;
	public final AssociationGridAdapter getAdapter()
	{
		return adapter;
	}
    	
	String pendingAssociationId;
	
	Dialog dialog;
    
	AssociationDao dbHelper;
    
    private AlertDialog.Builder dialogBuilder;
    
    Handler handler=new CancelInterestHandler(this);
    
    /**
     * Builds the grid view; the adapter and spacing are set in onCreate, which runs before this.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
    	View contentView=inflater.inflate(
    		R.layout.association_manage_interested_gridview,
    		null);
    	gridView=(GridView)contentView.findViewById(
    		R.id.gv_manage_interested);
    	
    	gridView.setOnItemClickListener(new FragmentItemClickListener(this));
    	    	
    	gridView.setOnItemLongClickListener(new AssociationLongClickListener(this));
        
        gridView.setAdapter(adapter);
        
        gridView.setVerticalSpacing(verticalSpacing);
    	
    	return contentView;
    }
    
    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The cast throws ClassCastException if the hosting activity does not implement
        // Refreshable.
        host=(Refreshable)activity;
    }
    
    
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
    	    	
    	super.onCreate(savedInstanceState);
    	// Arguments must have been supplied to the fragment; with none, bundle is null and the
    	// next line throws.
    	Bundle bundle=getArguments();
    	associationList=bundle.getParcelableArrayList("associationList");
    	verticalSpacing=bundle.getInt("verticalSpacing");
    	currentPagePosition=bundle.getInt("currentPagePosition");
    	rowNum=bundle.getInt("rowNum");
    	
        adapter=new AssociationGridAdapter(
        	getActivity(),associationList);
    	
    	// The database stays open until onDestroy closes it.
    	dbHelper=new AssociationDao(getActivity());
    	
        dialogBuilder=new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle("提示")
        	.setMessage("确定取消关注该社团？")
        	.setPositiveButton("确定",new FeedbackClickListener(this))
        	.setNegativeButton("取消",null);
        dialog=dialogBuilder.create();
    }
    
    @Override
    public final void onDestroy()
    {
    	dbHelper.database.close();
    	super.onDestroy();
    }
}
