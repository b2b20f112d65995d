/*
 * Opens the calling card for a tapped item in ManageInterestedFragment's list. The clicked
 * position indexes the fragment's associationList directly, so that list must match the adapter's
 * order; the association id and a ManageInterestedFragment source tag are sent, and the fragment
 * starts the card for a result.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.renvarel.infoplatform.scnu.association.entity.Association;

final class FragmentItemClickListener implements AdapterView.OnItemClickListener{
	
final ManageInterestedFragment fragment;

	FragmentItemClickListener(ManageInterestedFragment fragment) {
		this.fragment = fragment;	
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int clickedIndex,
			long id) {
            Intent intent = new Intent(fragment.getActivity(),CallingCardActivity.class);
			
			/*记录之*/
			intent.putExtra("associationID", ((Association)fragment.associationList
		                  .get(clickedIndex)).getId());
			intent.putExtra("source", "ManageInterestedFragment");
			fragment.startActivityForResult(intent, 99);	
	}

}
