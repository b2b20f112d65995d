/*
 * Shows one ad board entry as a fragment page. onCreateView inflates the ad page layout and, when
 * an entry is set, loads its image through a new ImageLoader and attaches an AdClickListener. A
 * tap then calls showDetail, which starts the detail activity with the entry's title and content
 * URL as extras.
 */
package cn.renvarel.infoplatform.scnu.interaction.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.interaction.activity.ShowADBoardDetailActivity;
import cn.renvarel.infoplatform.scnu.interaction.model.AdBoardItem;

public final class AdPageItem extends Fragment {
	
	AdBoardItem ad;

	/**
	 * The no-argument constructor leaves ad null, so the page shows only the bare layout, with no
	 * image and no click handler.
	 */
	public AdPageItem() {
	}

	public AdPageItem(AdBoardItem ad) {
		this.ad = ad;
	}
	
	// 打开广告详情页
	final void showDetail() {
		Intent intent = new Intent(getActivity(), ShowADBoardDetailActivity.class);
		// showDetail is reached only through the listener set in onCreateView, and that listener
		// exists only when ad is non-null.
		intent.putExtra("title", ad.title);
		intent.putExtra("contentURL", ad.contentUrl);

		startActivity(intent);
	}
	
	@Override
    public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }
    
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// 加载页面布局
    	View view = inflater.inflate(R.layout.interaction_fragment_interaction_ad_page, null);

    	// 定制广告页
    	ImageView iv_ad_page = (ImageView) view.findViewById(R.id.iv_interaction_ad_page);
    	iv_ad_page.setScaleType(ImageView.ScaleType.CENTER_CROP);
    	
    	if(this.ad != null) {
    		ImageLoader imageLoader = new ImageLoader(getActivity());
    		imageLoader.displayImage(ad.imageUrl, iv_ad_page);
    		iv_ad_page.setOnClickListener(new AdClickListener(this));
    	}
    	
    	return view;
    }
}
