package cn.renvarel.infoplatform.scnu.schtool.news.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.schtool.news.adapter.NewsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @description Handles messages produced by {@link NewsNoticeLoadThread} and 
								{@link NewsNoticePageLoader}
 * @see NewsNoticeFrangment
 */
final class NewsNoticeHandler extends Handler {

	final NewsNoticeFrangment fragment;
	/**
	 * @param appFragment The owning fragment
	 */
	NewsNoticeHandler(final NewsNoticeFrangment appFragment) {
		fragment = appFragment;
	}

	@Override
	public final void handleMessage(final Message msg) {
		// Messages can arrive after the fragment has lost its host, so when getActivity() returns null
		// nothing is updated and no toast is shown.
		if(fragment.getActivity()==null){
			return ;
		}
		switch (msg.what) {
		case 101: //Succeed to fetch new page data probably there are some repeat ones
			// When the list already has items, only the fetched items that come before the current
			// first item are treated as new.
			if (fragment.items.size() > 0) {
				NewsItem tmp = (NewsItem) fragment.items.get(0);
				
				List<NewsItem> temp = new ArrayList<NewsItem>();
				// Copies cached items until it meets the current first item, so with cached
				// [A,B,C,D] and first item C, the new items are [A,B].
				for (int i = 0; i < fragment.cachedItems.size(); i++) {
					if (!tmp.equals(fragment.cachedItems.get(i))) {
						temp.add((NewsItem) fragment.cachedItems.get(i));
					} else {
						break;
					}
				}
				// Fewer than 20 new items means the fresh page overlaps what is shown; 20 or more
				// means no overlap was found, so the list is replaced.
				if(temp.size() < 20){
					if(temp.size() > 0){
						//无缝连接数据
						for(int i = 0; i < temp.size(); i++){
							// Inserting at index i keeps the new items in their fetched order at
							// the top of the list.
							fragment.items.add(i + 0, temp.get(i));
						}
						// Trims the tail back to a multiple of 20, so 40 items plus 3 new ones
						// leave 43, and the last 3 are removed to get back to 40.
						int n = fragment.items.size() % 20;
						if(n>0){
							for(int i = 0; i < n; i++){
								fragment.items.remove(fragment.items.size()-1);
							}
						}
						fragment.adapter.notifyDataSetChanged();
					}
				}else{
					// Used both when the list was empty and when no overlap was found, so the
					// shown list becomes exactly the fetched first page.
					fragment.adapter.clearItems();
					fragment.adapter.addItems(fragment.cachedItems);
					fragment.adapter.notifyDataSetChanged();
				}
			} else {
				fragment.adapter.clearItems();
				fragment.adapter.addItems(fragment.cachedItems);
				fragment.adapter.notifyDataSetChanged();
			}
			Toast.makeText(fragment.getActivity(), "刷新成功",
					Toast.LENGTH_SHORT).show();
			break;

		case 999: //Failed.
			Toast.makeText(fragment.getActivity(),
					"网络异常,请检查网络设置后稍后再试", Toast.LENGTH_SHORT).show();
			break;

		// Appends the fetched page to the end of the list without checking for duplicates.
		case 102:
			fragment.adapter.addItems(fragment.cachedItems);
			fragment.adapter.notifyDataSetChanged();
			
			break;
		case 103: 
			fragment.adapter.addItems(fragment.cachedItems);
			fragment.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
