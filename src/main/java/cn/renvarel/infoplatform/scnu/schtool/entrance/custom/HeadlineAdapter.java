/*
 * Feeds an ExpandableListView from two parallel lists: groupTitles holds HeadlineGroup objects,
 * and childItems holds, at the same index, the EntranceItem list for that group. Group rows show
 * the group title and an arrow image chosen by whether the group is expanded. Child rows show the
 * entry title and carry a ChildClickListener that opens the entry's content. The adapter keeps
 * references to the lists it is given, so later changes the caller makes to them are seen on the
 * next redraw.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.custom;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 *<p> HeadlineAdapter继承BaseExpandableListAdapter<p>	 *
 * <p> 用于展示可扩展的目录listView
 * <p> 输入组数据和子项数据，将返回展示该数据的 ExpandableListAdapter
 * <p> HeadlineAdapter：完成新生入口首页界面的交互
 *
 */
public final class HeadlineAdapter extends BaseExpandableListAdapter{
    private LayoutInflater inflater;
    private LayoutInflater headlineInflater;
    
    /**
     * Indexed [group][child]; it needs at least as many entries as groupTitles, because
     * getChildrenCount indexes it by group position.
     */
    List<List<EntranceItem>> childItems = new ArrayList<List<EntranceItem>>(); // 定义二级数据

    /**
     * groups 组列表
     */
    List groupTitles; // 组列表

    protected  Resources resources;
    
    public Context context;
    
    /**
     * 定义全参构造方法
     * @param groupTem 组列表
     * @param itemTem  子项列表
     */
    public HeadlineAdapter(Context context, List groupTem, List<List<EntranceItem>> itemTem) {
        inflater = LayoutInflater.from(context);
        headlineInflater = LayoutInflater.from(context);
        this.childItems = itemTem;
        this.groupTitles = groupTem;  
        resources = context.getResources();
        this.context = context;
        Log.i("跳到这里了", "跳到这里了");
        // The size checks keep these debug logs from failing when there are fewer than two groups.
        if (groupTitles.size() > 0) {
            Log.i("groups", ((HeadlineGroup) groupTitles.get(0)).getTitle());
        }
        if (groupTitles.size() > 1) {
            Log.i("groups", ((HeadlineGroup) groupTitles.get(1)).getTitle());
        }
        
        
    }
    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        return childItems.get(groupPosition).get(childPosition);
    }
    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }
    @Override
    public final View getChildView(int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call; convertView is not reused.
        convertView = inflater.inflate(R.layout.newstu_entrance_groups_child, null);
		// When either list is empty the row is returned blank, with no click listener.
		if(groupTitles == null || groupTitles.size() == 0 || childItems == null || childItems.size() == 0) {
			
		} else 		{
			TextView messageTextView = (TextView) convertView.findViewById(R.id.newStuMessage);
			messageTextView.setText(childItems.get(groupPosition).get(childPosition).getTitle());
			ChildClickListener childClickListener = new ChildClickListener(this, groupPosition, childPosition);
			messageTextView.setOnClickListener(childClickListener);	
		}
        return convertView;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        return childItems.get(groupPosition).size();
    }

    @Override
    public final Object getGroup(int groupPosition) {
        // Returns the group's child list, not its HeadlineGroup.
        return childItems.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return groupTitles.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Ids are plain positions, so they change if the lists are reordered.
        return groupPosition;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        convertView = headlineInflater.inflate(R.layout.newstu_entrance_groups_headline, null);

		if(groupTitles == null || groupTitles.size() == 0 || childItems == null || childItems.size() == 0) {
			
		} else 		{
			ImageView groupsImage = (ImageView) convertView.findViewById(R.id.headlineImage);
			if(isExpanded) {
				groupsImage.setImageDrawable(resources.getDrawable(R.drawable.newstu_widget_small_btn_previous_disabled));
			} else {
				groupsImage.setImageDrawable(resources.getDrawable(R.drawable.newstu_widget_small_btn_next_disabled));
			}
			TextView groupsText = (TextView) convertView.findViewById(R.id.headlineText);
			groupsText.setText(((HeadlineGroup) groupTitles.get(groupPosition)).getTitle());
			Log.i("setText", "setText");
		}
		

        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int arg0, int arg1) {
        return false;
    }
}
