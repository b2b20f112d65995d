/*
 * Starts a search from the search dialog: the trimmed keyword goes to the module screen named by
 * fromSource ("life", "team", "know" or "major"), with "from" set to "search" and a fixed title,
 * and the dialog then closes.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.Intent;
import android.view.View;

final class SearchButtonListener implements View.OnClickListener
{
    final SearchDialogActivity activity;

    SearchButtonListener(SearchDialogActivity searchdialogactivity)
    {
        activity = searchdialogactivity;
    }

    public final void onClick(View view)
    {
        // A blank or whitespace-only keyword just closes the dialog without searching.
        if(activity.keywordInput.getText().toString().trim().equals(""))
        {
            activity.finish();
        } else
        {
            Intent intent = null;
            if(activity.fromSource.equals("life"))
                intent = new Intent(activity, ModuleLifeActivity.class);
            else
            if(activity.fromSource.equals("team"))
                intent = new Intent(activity, ModuleTeamActivity.class);
            else
            if(activity.fromSource.equals("know"))
                intent = new Intent(activity, ModuleKnowledgeActivity.class);
            else
            if(activity.fromSource.equals("major"))
                intent = new Intent(activity, ModuleMajorActivity.class);
            intent.putExtra("keyword", activity.keywordInput.getText().toString().trim());
            intent.putExtra("from", "search");
            intent.putExtra("title", "\u641C\u7D22\u7ED3\u679C");
            activity.startActivity(intent);
            // Finishing after starting the module screen removes the dialog, so going back skips
            // it.
            activity.finish();
        }
    }
}
