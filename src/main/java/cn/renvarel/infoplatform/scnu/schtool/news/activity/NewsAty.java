/*
 * Hosts the two news lists in a swipeable pager, the important news list and the notices list,
 * each a list fragment with its own article type and cache key. The title bar's right button opens
 * the shared search dialog, naming the search result screen as the class it should open, and the
 * left button closes this screen.
 */
package cn.renvarel.infoplatform.scnu.schtool.news.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.custom.SearchDialogAty;
import cn.renvarel.infoplatform.scnu.schtool.news.adapter.NewsPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsAty extends android.support.v4.app.FragmentActivity implements OnClickListener {
	ViewPager	    newsPager;
	List<Fragment>	newsFragments;
	NewsPagerAdapter	pagerAdapter;
	ImageButton     rightButton;
	ImageButton     leftButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.news_title_right_button_layout: {
				Intent searchDlgIntent = new Intent(this, SearchDialogAty.class);
				searchDlgIntent.putExtra("targetClassName",
						NewsSearchResultAty.class.getName());
				startActivity(searchDlgIntent);
				break;
			}
			case R.id.news_title_left_button_layout: {
				finish();
				break;
			}
			default: {
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);

		newsPager = (ViewPager) findViewById(R.id.vp_news);
		// The adapter keeps this same list, so fragments added below show up once the adapter is
		// notified.
		newsFragments = new ArrayList<Fragment>();
		pagerAdapter = new NewsPagerAdapter(getSupportFragmentManager(), newsFragments);
		newsPager.setAdapter(pagerAdapter);
		newsPager.setCurrentItem(0);

		// Article type 4 with cache key ImpNewsCache becomes page 0 and article type 5 with
		// NoticeCache becomes page 1; the order of these adds is the page order.
		newsFragments.add(new NewsNoticeFrangment("4", "ImpNewsCache"));
		newsFragments.add(new NewsNoticeFrangment("5", "NoticeCache"));
		// notify the pager's observers that pages were added
		pagerAdapter.notifyDataSetChanged();
		rightButton = (ImageButton) this
				.findViewById(R.id.news_title_right_button_layout);
		rightButton.setOnClickListener(this);

		leftButton = (ImageButton) this
				.findViewById(R.id.news_title_left_button_layout);
		leftButton.setOnClickListener(this);

	}

	protected void onPause() {
		super.onPause();
		com.c.a.f.a(this);
	};

	@Override
	protected void onRestart() {
		super.onRestart();
		com.c.a.f.b(this);
	}

}
