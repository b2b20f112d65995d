/*
 * Pairs an ImageView with the url it should show; isImageViewReused compares url with the view's
 * current entry in viewUrls.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.ui;

import android.widget.ImageView;

/**
 * 图片加载请求类，包括url和Bitmap的imageView
 */
final class ImageLoadRequest {
	
	final ImageLoader loader;
	
	public String url;
    public ImageView view;

    public ImageLoadRequest(ImageLoader loader, String url, ImageView view) {
        this.loader = loader;
    	this.url = url;
        this.view = view;
    }
    
}
