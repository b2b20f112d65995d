/*
 * Opens NewsDetailActivity for the tapped title, passing its NewsContent as a Serializable extra.
 * When the network is available, it also schedules a TitleColorTask that greys the title one
 * second later.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.activity.NewsDetailActivity;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.bean.NewsContent;
import cn.renvarel.infoplatform.scnu.schtool.newspaper.util.NetworkUtils;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChannelFragmentFactory fragment;
	
	ItemClickListener(ChannelFragmentFactory fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public void onItemClick (AdapterView<?> parent, View view, int position, long id) {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            // 将点击的标题变色,表示已读
            TextView title = (TextView) view.findViewById(R.id.tv_news_paper_item_news_title);
            // Runs one second later on the fragment's handler, not immediately.
            fragment.handler.postDelayed(new TitleColorTask(this, title), 1000);
        }

        // 获得点击的新闻
        final NewsContent news = (NewsContent)fragment.newsList.get(position);

        final Intent intent = new Intent(fragment.getActivity(), NewsDetailActivity.class);
        intent.putExtra("newsContent", news);
        fragment.getActivity().startActivity(intent);
	}
	
}
