package cn.renvarel.infoplatform.scnu.common.zoomimgview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;
import cn.renvarel.infoplatform.scnu.schtool.customiv.GestureImageView;

import java.util.ArrayList;

/**
 * 看大图：extra "urls" 中的图片一页一张，左右滑动翻页，双指缩放、单指拖动。
 */
public class GalleryUrlActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
		final ImageLoader imageLoader = new ImageLoader(this);
		ViewPager pager = new ViewPager(this);
		setContentView(pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls == null ? 0 : urls.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				GestureImageView image = new GestureImageView(GalleryUrlActivity.this, null);
				imageLoader.displayImage(urls.get(position), image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
	}
}
