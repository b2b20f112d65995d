/*
 * Opens a module screen when a tile of the module grid is tapped: positions 0 to 3 start the life,
 * team, knowledge and major activities with pageId 1 to 4 and the tile's own trimmed title.
 * Tapping also hides the tile's new-item count before the screen starts, and positions above 3 do
 * nothing.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;

final class ModuleItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final InteractionFragment fragment;

    ModuleItemClickListener(InteractionFragment interactionfragment)
    {
        fragment = interactionfragment;
    }

    /** The same grid on the full-screen home (InterActionActivity). */
    ModuleItemClickListener(InterActionActivity interactionactivity)
    {
        // The activity form stores nothing; onItemClick uses only the tapped view and its context,
        // so both forms behave the same.
        fragment = null;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The title extra comes from the tile's displayed text, so whatever the tile shows is the
        // title the module screen receives.
        String title = ((TextView)view.findViewById(R.id.tv_interaction_item_module_title)).getText().toString().trim();
        TextView newNumView = (TextView)view.findViewById(R.id.tv_interaction_item_module_new_num);
        Intent intent;
        switch(i)
        {
        case 0:
            // Hidden with GONE (8), so the count no longer takes space on the tile.
            newNumView.setVisibility(8);
            intent = new Intent(view.getContext(), ModuleLifeActivity.class);
            intent.putExtra("pageId", 1);
            intent.putExtra("title", title);
            view.getContext().startActivity(intent);
            break;

        case 1:
            newNumView.setVisibility(8);
            intent = new Intent(view.getContext(), ModuleTeamActivity.class);
            intent.putExtra("pageId", 2);
            intent.putExtra("title", title);
            view.getContext().startActivity(intent);
            break;

        case 2:
            newNumView.setVisibility(8);
            intent = new Intent(view.getContext(), ModuleKnowledgeActivity.class);
            intent.putExtra("pageId", 3);
            intent.putExtra("title", title);
            view.getContext().startActivity(intent);
            break;

        case 3:
            newNumView.setVisibility(8);
            intent = new Intent(view.getContext(), ModuleMajorActivity.class);
            intent.putExtra("pageId", 4);
            intent.putExtra("title", title);
            view.getContext().startActivity(intent);
            break;

        default:
            break;
        }
    }
}
