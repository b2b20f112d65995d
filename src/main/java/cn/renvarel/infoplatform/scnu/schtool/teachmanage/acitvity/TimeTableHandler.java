/*
 * Turns the timetable workers' result codes into screen changes on the handler's thread. Code 4
 * shows the loading dialog and 3 calls loadTimetable. Codes 1 and 0 fill the pager with seven day
 * fragments, from the bundle or empty. Codes 5, 6 and unknown codes dismiss the dialog if it is
 * showing and toast, and the 2 that CourseFetchThread sends on a JSON error lands in the default
 * branch.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.TimetableFragment;
import cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper.WeekUtils;

import java.util.ArrayList;
import java.util.List;

final class TimeTableHandler extends Handler
{

    TimeTableHandler(TeachManageTimeTable teachmanagetimetable)
    {
        table = teachmanagetimetable;
    }

    public final void handleMessage(Message message)
    {
        int i;
        switch (message.what)
        {
        default:
            if (table.loadingDialog.isShowing())
                table.loadingDialog.dismiss();
            Toast.makeText(table, "\u672A\u77E5\u5F02\u5E38", 0).show();
            break;

        case 6: // '\006'
            if (table.loadingDialog.isShowing())
                table.loadingDialog.dismiss();
            Toast.makeText(table, "\u83B7\u53D6\u8BFE\u8868\u5931\u8D25\uFF0C\u8BF7\u5C1D\u8BD5\u91CD\u65B0\u83B7\u53D6", 0).show();
            break;

        case 4: // '\004'
            table.loadingDialog.show();
            break;

        case 3: // '\003'
            table.loadTimetable();
            break;

        case 5: // '\005'
            if (table.loadingDialog.isShowing())
                table.loadingDialog.dismiss();
            Toast.makeText(table, "\u5BFC\u5165\u8BFE\u8868\u5931\u8D25\uFF0C\u8BF7\u5C1D\u8BD5\u91CD\u65B0\u5BFC\u5165", 0).show();
            break;

        case 1: // '\001'
            if (table.loadingDialog.isShowing())
                table.loadingDialog.dismiss();
            List list = (List)message.getData().get("courseList");
            // The bundle list needs at least seven day lists, one per page; CourseLoadThread
            // always builds seven, CourseFetchThread one per entry of the server's list.
            i = 0;
            while (i < 7) 
            {
                // This only appends to courses; the handler itself never clears it before adding
                // the new week.
                table.courses.add(new TimetableFragment(table, (List)list.get(i)));
                i++;
            }
            table.pagerAdapter.notifyDataSetChanged();
            // When opened from the widget, the page is table.currentDay; otherwise
            // WeekUtils.currentWeekIndex picks it.
            if (table.fromSource != null && table.fromSource.equals("widget"))
                table.viewPager.setCurrentItem(table.currentDay);
            else
                table.viewPager.setCurrentItem(WeekUtils.currentWeekIndex());
            // -1 is the ARGB int 0xFFFFFFFF, opaque white, marking the selected day's label;
            // dayTextViews is indexed by the same page number.
            table.dayTextViews[table.viewPager.getCurrentItem()].setTextColor(-1);
            break;

        // Same layout steps as case 1, but every day gets an empty list, which TimetableAdapter
        // draws as 12 numbered blank rows, then a toast follows.
        case 0: // '\0'
            if (table.loadingDialog.isShowing())
                table.loadingDialog.dismiss();
            for (int j = 0; j < 7; j++)
                table.courses.add(new TimetableFragment(table, new ArrayList()));

            table.pagerAdapter.notifyDataSetChanged();
            if (table.fromSource != null && table.fromSource.equals("widget"))
                table.viewPager.setCurrentItem(table.currentDay);
            else
                table.viewPager.setCurrentItem(WeekUtils.currentWeekIndex());
            table.dayTextViews[table.viewPager.getCurrentItem()].setTextColor(-1);
            Toast.makeText(table, "\u6682\u65F6\u83B7\u53D6\u4E0D\u5230\u8BFE\u8868,\u8BF7\u5148\u8FDB\u5165\u6559\u52A1\u7CFB\u7EDF\u67E5\u770B!", 0).show();
            break;
        }
    }

    final TeachManageTimeTable table;
}
