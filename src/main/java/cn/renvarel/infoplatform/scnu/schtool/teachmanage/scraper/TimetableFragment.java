/*
 * Shows one day of the timetable as a ListView backed by a TimetableAdapter over the list given at
 * construction. The no-argument constructor leaves context and list null, and onCreateView passes
 * them to the adapter as they are.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.renvarel.infoplatform.scnu.R;

import java.util.List;

public final class TimetableFragment extends Fragment
{

    private Context context;
    private List courseList;

    public TimetableFragment()
    {
    }

    public TimetableFragment(Context context1, List list)
    {
        context = context1;
        courseList = list;
    }

    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle savedInstanceState)
    {
        View view = layoutinflater.inflate(R.layout.teachmanage_timetable_fragment, viewgroup, false);
        ListView listview = (ListView)view.findViewById(R.id.time_table_lv_fragment);
        // A new adapter is built on each onCreateView, always from the same list held by the
        // fragment.
        listview.setAdapter(new TimetableAdapter(context, courseList));
        return view;
    }

    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    public final void onDestroy()
    {
        super.onDestroy();
    }
}
