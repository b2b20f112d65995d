/*
 * Applies NewspaperTitleThread results on the fragment's views. Code 1 carries a page of items in
 * msg.obj and appends them to the adapter, code 2 shows the weak-network tip, and code 3 shows the
 * empty view and sets loadFailed. Any other code is ignored.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.renvarel.infoplatform.scnu.R;

import java.util.ArrayList;

final class NewsListHandler extends Handler {
	
	final ChannelFragmentFactory fragment;
	
	NewsListHandler(ChannelFragmentFactory fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public void handleMessage (Message msg) {
        switch (msg.what) {
            case 1:
                // 得到当前新闻总条数，如果小于20则不显示footerView
                if (fragment.getTotalNum(fragment.newsType) < 20) {
                    fragment.listView.removeFooterView(fragment.footerView);
                    fragment.hasMore = false;
                } else {
                    fragment.hasMore = true;
                }
                // msg.obj must be an ArrayList, otherwise this cast throws.
                ArrayList newsList = (ArrayList) msg.obj;
                fragment.adapter.addItems(newsList);
                break;
            case 2:
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyText.setText(R.string.tv_weak_network_tip);
                fragment.emptyView.setVisibility(View.VISIBLE);
                break;
            case 3:
                //加载失败
                fragment.listView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
                // onCreateView reads this flag, so the empty view comes back if the view is
                // rebuilt.
                fragment.loadFailed = true;
                break;
        }
    }

}
