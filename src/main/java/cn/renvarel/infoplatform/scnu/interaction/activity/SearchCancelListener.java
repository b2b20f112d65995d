/*
 * Cancel button of the search dialog: it closes the dialog with finish and starts no search.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

final class SearchCancelListener
    implements android.view.View.OnClickListener
{

    final SearchDialogActivity activity;

    SearchCancelListener(SearchDialogActivity searchdialogactivity)
    {
        activity = searchdialogactivity;
    }

    public final void onClick(View view)
    {
        activity.finish();
    }
}
