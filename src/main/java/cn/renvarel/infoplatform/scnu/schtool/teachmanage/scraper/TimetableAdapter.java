/*
 * Lists one day's lessons for a ListView, with each row showing a CoursePair's period label and
 * its course text. A day with an empty list is drawn as 12 rows numbered 1 to 12 with blank course
 * text. Otherwise there is one row per pair, so merged periods such as "3-5" share a single row.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.model.CoursePair;

import java.util.List;

public final class TimetableAdapter extends BaseAdapter
{

    private Context context;
    private List items;

    public TimetableAdapter(Context context1, List list)
    {
        context = context1;
        items = list;
    }

    public final int getCount()
    {
        // an empty day still shows the 12 lesson rows
        if (items.isEmpty())
            return 12;
        else
            return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        CourseViewHolder courseviewholder;
        // Rows are inflated only when the list has no view to recycle; the holder kept on the tag
        // saves repeated findViewById calls.
        if (view == null)
        {
            view = View.inflate(context, R.layout.teachmanage_timetable_listview_item, null);
            courseviewholder = new CourseViewHolder(this);
            courseviewholder.lessonView = (TextView)view.findViewById(R.id.time_table_tv_time_table_item_lesson);
            courseviewholder.courseView = (TextView)view.findViewById(R.id.time_table_tv_time_table_item_course);
            view.setTag(courseviewholder);
        } else
        {
            courseviewholder = (CourseViewHolder)view.getTag();
        }
        // Both branches set both text views, so a recycled row never keeps text from an earlier
        // position.
        if (items.isEmpty())
        {
            courseviewholder.lessonView.setText((new StringBuilder()).append(i + 1).toString());
            courseviewholder.courseView.setText("");
        } else
        {
            courseviewholder.lessonView.setText(((CoursePair)items.get(i)).getName());
            // Course text is parsed as HTML, so markup in the stored value is rendered rather than
            // shown literally.
            courseviewholder.courseView.setText(Html.fromHtml(((CoursePair)items.get(i)).getValue()));
        }
        return view;
    }
}
