/*
 * Opens the calling-card screen for the association that wrote the article at the captured
 * position.
 */
package cn.renvarel.infoplatform.scnu.association.adapter;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scnu.association.activity.CallingCardActivity;
import cn.renvarel.infoplatform.scnu.association.entity.Article;

final class BriefAllClickListener implements View.OnClickListener
{

    private final int position;

    final BriefAllAdapter adapter;

    BriefAllClickListener(final BriefAllAdapter adapter, final int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v)
    {
        Intent intent = new Intent(adapter.context, CallingCardActivity.class);
        // Passes the association id, read from the adapter's list at click time, plus a source
        // value of BriefAllActivity.
        intent.putExtra("associationID", ((Article) adapter.briefs.get(position)).getAssociationId());
        intent.putExtra("source", "BriefAllActivity");
        // The new-task flag lets startActivity work even if adapter.context is not an activity
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
