package cn.renvarel.infoplatform.scnu.common.zoomimgview;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * Full-screen gallery of the images at the "urls" extra, one zoomable page each, swiped through.
 */
public class GalleryUrlActivity extends Activity {

	ViewPager pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
		pager = new ViewPager(this);
		pager.setAdapter(new GalleryPagerAdapter(this, urls == null ? new ArrayList<String>() : urls));
		setContentView(pager);
	}
}
