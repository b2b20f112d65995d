/*
 * Caches the two text views of one timetable row, so TimetableAdapter can reuse a recycled view
 * through its tag.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.widget.TextView;

public final class CourseViewHolder
{

    final TimetableAdapter adapter;
    TextView courseView;
    TextView lessonView;

    public CourseViewHolder(TimetableAdapter timetableadapter)
    {
        adapter = timetableadapter;
    }
}
