/*
 * Handles the reply to an unfollow request for ManageInterestedFragment: on code 26 it shows a
 * toast, deletes the pending association and its stored articles from the local database, then has
 * the fragment's host refresh its pages.
 */
package cn.renvarel.infoplatform.scnu.association.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CancelInterestHandler extends Handler{
	
	final ManageInterestedFragment fragment;
	
	CancelInterestHandler(ManageInterestedFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public final void handleMessage(Message msg) {

		switch(msg.what) {
		case 26:
	    	/*提示*/
			Toast.makeText(fragment.getActivity(), "取消关注", Toast.LENGTH_SHORT).show();
			
			/*删除该关注及相关缓存Article*/
	    	fragment.dbHelper.deleteAssociation(fragment.pendingAssociationId);
	    	fragment.dbHelper.deleteArticles(fragment.pendingAssociationId, "article");
	    	fragment.host.refresh();
	    	break;
	    default:
	    	break;
		}
	}
}
