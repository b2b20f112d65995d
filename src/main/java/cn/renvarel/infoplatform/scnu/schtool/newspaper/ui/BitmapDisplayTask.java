/*
 * Sets a fetched bitmap on its request's ImageView on the UI thread, where ImageFetchTask posts it
 * through the Activity.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.ui;

import android.graphics.Bitmap;

/**
 * Used by ImageLoader to display image on UI thread
 */
final class BitmapDisplayTask implements Runnable {
	
	final ImageLoader loader;
	
    Bitmap bitmap;
    ImageLoadRequest request;
    
    public BitmapDisplayTask(ImageLoader loader, final Bitmap bitmap, final ImageLoadRequest imageLoadRequest) {
        this.loader = loader;
    	this.bitmap = bitmap;
        this.request = imageLoadRequest;
    }

    @Override
    public final void run() {
        // Checked again here because the view may be rebound to another url between posting and
        // running; a null bitmap leaves the current image as it is.
        if (!loader.isImageViewReused(request) && bitmap != null)
            request.view.setImageBitmap(bitmap);
    }
    
}
