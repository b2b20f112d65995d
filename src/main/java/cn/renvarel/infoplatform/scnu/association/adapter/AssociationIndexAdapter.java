/*
 * Feeds an alphabetical expandable list of associations that also answers a side index. Groups
 * come from a list, and each group's associations come from a map keyed by the group entry. The
 * constructor walks the 28 index characters once and records the flat list position where each
 * character's section starts, counting one header row plus the children for each non-empty
 * section. getPositionForSection reads that table, and getSections returns the same characters in
 * the same order. Rows share one layout and are cached in AssociationIndexHolder tags.
 */
package cn.renvarel.infoplatform.scnu.association.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.entity.Association;
import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AssociationIndexAdapter extends BaseExpandableListAdapter implements
        SectionIndexer
{

    private List groups;
    // 存放子项列表的map
    private Map childrenByGroup;
    /**
     * 28 characters: ↑ for the recommended section, A to Z, then #. A section's index is its
     * position in this string.
     */
    private String indexLetters = "↑ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    /**
     * Maps each index character to the flat position where its section begins.
     */
    private Map sectionPositions;
    private Context context;
    private ImageLoader imageLoader;

    public AssociationIndexAdapter(final Context context, final ArrayList groups,
            final HashMap children)
    {
        super();
        this.context = context;
        this.imageLoader = new ImageLoader(context);
        this.groups = groups;
        this.childrenByGroup = children;
        sectionPositions = new HashMap();
        // 将groups数组中的元素按照数组下标映射到相应的indexLetters的索引，
        // 并将indexLetters的索引与扁平列表的位置相关联
        int flatPosition = 0;
        // Worked example: 3 recommended, 2 under A, none under B and 1 under C gives ↑ at 0, A at
        // 4, B at 7, C at 7 and D at 9. Empty letters take no rows and share the next section's
        // start.
        for (int i = 0; i < indexLetters.length(); i++)
        {
            String c = String.valueOf(indexLetters.charAt(i));
            sectionPositions.put(c, flatPosition);
            int sectionCount = 0;
            // The first character has no list of its own. Its size comes from the list stored
            // under 推荐社团, which must be in the map or this throws NullPointerException.
            if (i == 0)
            {
                // 推荐社团加一
                sectionCount = ((ArrayList) childrenByGroup.get("推荐社团")).size() + 1;
            }
            else
            {
                // 当前组的数量若为0则不加一，否则加一
                sectionCount = childrenByGroup.get(c) == null ? 0 : ((List) childrenByGroup
                        .get(c)).size() + 1;
            }
            flatPosition += sectionCount;
        }
    }

    /**
     * Casts the group's list to ArrayList, so the map must store ArrayList values under every
     * group key that children are read from.
     */
    private Association getAssociation(final int groupPosition, final int childPosition)
    {
        return (Association) ((ArrayList) childrenByGroup.get(groups.get(groupPosition)))
                .get(childPosition);
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition)
    {
        return getAssociation(groupPosition, childPosition);
    }

    @Override
    public long getChildId(final int groupPosition, final int childPosition)
    {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
            final boolean isLastChild, View convertView, final ViewGroup parent)
    {
        AssociationIndexHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.association_add_interested_list_item, null);
            holder = new AssociationIndexHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_add_interested_head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_add_interested_name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (AssociationIndexHolder) convertView.getTag();
        }
        View block = convertView.findViewById(R.id.v_add_interested_block);
        final Association association = getAssociation(groupPosition, childPosition);
        // The default head is set first, so a row without a head URL does not keep a recycled
        // picture.
        holder.image.setImageResource(R.drawable.user_head);
        if (association.getHeadUrl() != null && !"".equals(association.getHeadUrl()))
        {
            imageLoader.displayImage(association.getHeadUrl(), holder.image);
        }
        holder.name.setText(association.getName());
        return convertView;
    }

    @Override
    public int getChildrenCount(final int groupPosition)
    {
        // Returns 0 for a group with no list in the map instead of throwing.
        return childrenByGroup.get(groups.get(groupPosition)) == null ? 0 : ((List) childrenByGroup
                .get(groups.get(groupPosition))).size();
    }

    @Override
    public Object getGroup(final int groupPosition)
    {
        // Returns the group's child list rather than the group entry itself.
        return childrenByGroup.get(groups.get(groupPosition));
    }

    @Override
    public int getGroupCount()
    {
        return groups.size();
    }

    @Override
    public long getGroupId(final int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView,
            final ViewGroup parent)
    {
        AssociationIndexHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.association_add_interested_list_item, null);
            holder = new AssociationIndexHolder(this);
            holder.block = convertView.findViewById(R.id.llyt_add_interested_item_head);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_add_interested_head);
            holder.name = (TextView) convertView.findViewById(R.id.tv_add_interested_name);
            convertView.setTag(holder);
        }
        else
        {
            holder = (AssociationIndexHolder) convertView.getTag();
        }
        // The head block is hidden on group rows, so only the label shows.
        holder.block.setVisibility(View.GONE);
        // Position 0 is always labelled 推荐社团, whatever groups holds there.
        if (groupPosition == 0)
        {
            holder.name.setText("推荐社团");
        }
        else
        {
            holder.name.setText((CharSequence) groups.get(groupPosition));
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(final int groupPosition, final int childPosition)
    {
        return true;
    }

    @Override
    public int getPositionForSection(final int section)
    {
        // section must be 0 to 27, otherwise charAt throws. The cast unboxes the Integer the
        // constructor stored.
        return (Integer) sectionPositions.get(String.valueOf(indexLetters.charAt(section)));
    }

    @Override
    public int getSectionForPosition(final int position)
    {
        // Reports section 0 for every position.
        return 0;
    }

    @Override
    public Object[] getSections()
    {
        String[] sections = new String[indexLetters.length()];
        for (int i = 0; i < indexLetters.length(); i++)
        {
            sections[i] = String.valueOf(indexLetters.charAt(i));
        }
        return sections;
    }
}
