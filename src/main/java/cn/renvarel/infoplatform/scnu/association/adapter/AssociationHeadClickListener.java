/*
 * Opens CallingCardActivity for the association captured when the listener was created, passing
 * its id and the source tag "AssociationFragment".
 */
package cn.renvarel.infoplatform.scnu.association.adapter;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scnu.association.activity.CallingCardActivity;
import cn.renvarel.infoplatform.scnu.association.entity.Association;

/**
 * Opens the card of the association whose head was tapped in the followed list.
 */
final class AssociationHeadClickListener implements View.OnClickListener
{
    private final Association association;

    final InterestedAssociationAdapter adapter;

    AssociationHeadClickListener(final InterestedAssociationAdapter adapter, final Association association)
    {
        this.adapter = adapter;
        this.association = association;
    }

    @Override
    public void onClick(final View v)
    {
        Intent intent = new Intent(adapter.context, CallingCardActivity.class);
        intent.putExtra("associationID", association.getId());
        intent.putExtra("source", "AssociationFragment");
        // Needed because adapter.context may not be an Activity, and starting an activity from a
        // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
