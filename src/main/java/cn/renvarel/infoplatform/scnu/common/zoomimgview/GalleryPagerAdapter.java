package cn.renvarel.infoplatform.scnu.common.zoomimgview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import cn.renvarel.infoplatform.scnu.common.imageloader.ImageLoader;
import cn.renvarel.infoplatform.scnu.schtool.customiv.GestureImageView;

/**
 * The gallery's pages: one GestureImageView per URL, its image fetched by the shared loader.
 */
final class GalleryPagerAdapter extends PagerAdapter {

	private final Context context;
	private final ArrayList<String> urls;
	private final ImageLoader imageLoader;

	GalleryPagerAdapter(Context context, ArrayList<String> urls) {
		this.context = context;
		this.urls = urls;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GestureImageView image = new GestureImageView(context, null);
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
}
