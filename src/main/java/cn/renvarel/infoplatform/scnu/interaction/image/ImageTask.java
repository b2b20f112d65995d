/*
 * Holds one pending load: the loader, the URL to fetch and the ImageView it is meant for.
 */
package cn.renvarel.infoplatform.scnu.interaction.image;

import android.widget.ImageView;

final class ImageTask {
	
	final ImageLoader loader;
	
    public String url;
    public ImageView view;

    public ImageTask(ImageLoader loader, String url, ImageView view) {
    	this.loader = loader;
        this.url = url;
        this.view = view;
    }
    
}
