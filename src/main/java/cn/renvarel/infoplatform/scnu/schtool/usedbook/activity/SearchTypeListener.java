/*
 * Maps the search screen's radio buttons to the searchType code that the query uses: "1" for book
 * name, "2" for ISBN and "3" for author.
 */
package cn.renvarel.infoplatform.scnu.schtool.usedbook.activity;

import android.util.Log;
import android.widget.RadioGroup;

import cn.renvarel.infoplatform.scnu.R;

final class SearchTypeListener implements RadioGroup.OnCheckedChangeListener {
    final UsedbookSearchAty activity;

    SearchTypeListener(UsedbookSearchAty owner) {
        activity = owner;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // An unmatched id leaves searchType unchanged, and the log still prints its current value.
        switch (checkedId) {
            case R.id.bookname_rb:
                activity.searchType = "1";
                break;
            case R.id.bookisbn_rb:
                activity.searchType = "2";
                break;
            case R.id.bookauthor_rb:
                activity.searchType = "3";
                break;
        }
        Log.i("usedbook", activity.TAG + activity.searchType);
    }
}
