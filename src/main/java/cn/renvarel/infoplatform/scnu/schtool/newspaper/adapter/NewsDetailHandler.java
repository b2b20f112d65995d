/*
 * Applies a comment vote result to the list. The click listener stores the row in adapter.position
 * and its count before the vote, and this handler rewrites that item's count from those saved
 * values, clamps it at zero and refreshes the list. Each vote result or failure (codes 9 to 12)
 * sets ready back to true, so the next tap can start another vote.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.schtool.newspaper.bean.NewsDetailItem;

/**
 * @description A subclass of {@link Handler} that used to
								handle the messages produced by 
								{@link cn.renvarel.infoplatform.scnu.schtool.newspaper.thread.RemarkVoteThread RemarkVoteThread}
 * @see {@link NewsDetailAdapter#handler NewsDetailAdapter::handler}
 * @see cn.renvarel.infoplatform.scnu.schtool.newspaper.thread.RemarkVoteThread
 */
final class NewsDetailHandler extends Handler {
	
	final NewsDetailAdapter adapter;
	
	NewsDetailHandler(final NewsDetailAdapter pAdapter) {
		adapter = pAdapter;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 9: // Update the up count
			adapter.ready = true;
			// A liked comment, meaning one whose id is in upSelected, gets the saved count plus
			// one, and an unliked one gets the saved count minus one.
			if (adapter.upSelected.contains(((NewsDetailItem)adapter.items.get(adapter.position)).getId()) && adapter.ready) {
				((NewsDetailItem)adapter.items.get(adapter.position)).setUpCount("" + (adapter.upCount + 1));
				// A saved upCount of 0 on an unlike gives -1, which is stored as "0" instead.
				if (Integer.valueOf(((NewsDetailItem)adapter.items.get(adapter.position)).getUpCount()) < 0) {
					((NewsDetailItem)adapter.items.get(adapter.position)).setUpCount("0");
				}
				adapter.notifyDataSetChanged();
			} else {
				((NewsDetailItem)adapter.items.get(adapter.position)).setUpCount("" + (adapter.upCount - 1));
				if (Integer.valueOf(((NewsDetailItem)adapter.items.get(adapter.position)).getUpCount()) < 0) {
					((NewsDetailItem)adapter.items.get(adapter.position)).setUpCount("0");
				}
				adapter.notifyDataSetChanged();
			}
			break;

		// On failure the shown count is left as it was, and only ready is released.
		case 10: // Up vote failed
			Toast.makeText(adapter.context, "当前网络信号不佳", Toast.LENGTH_SHORT).show();
			adapter.ready = true;
			break;
			
		case 11: // Update the down count
			adapter.ready = true;
			// Down counts follow the same plus-or-minus-one rule, but they are keyed on the single
			// downSelected flag rather than on a set of comment ids.
			if (adapter.downSelected && adapter.ready) {
				((NewsDetailItem)adapter.items.get(adapter.position)).setDownCount("" + (adapter.downCount + 1));
				if (Integer.valueOf(((NewsDetailItem)adapter.items.get(adapter.position)).getDownCount()) < 0) {
					((NewsDetailItem)adapter.items.get(adapter.position)).setDownCount("0");
				}
				adapter.notifyDataSetChanged();
			} else {
				((NewsDetailItem)adapter.items.get(adapter.position)).setDownCount("" + (adapter.downCount - 1));
				if (Integer.valueOf(((NewsDetailItem)adapter.items.get(adapter.position)).getDownCount()) < 0) {
					((NewsDetailItem)adapter.items.get(adapter.position)).setDownCount("0");
				}
				adapter.notifyDataSetChanged();
			}
			break;
			
		case 12: // Down vote failed
			Toast.makeText(adapter.context, "当前网络信号不佳", Toast.LENGTH_SHORT).show();
			adapter.ready = true;
			break;

		default:
			Toast.makeText(adapter.context, "未知错误", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
