/*
 * Sets a loaded bitmap on its image view when run on the UI thread, unless the view has since been
 * asked to show another URL or the bitmap is null.
 */
package cn.renvarel.infoplatform.scnu.common.imageloader;

import android.graphics.Bitmap;

final class BitmapDisplayer implements Runnable {

    final ImageLoader loader;
    Bitmap bitmap;
    ImageToLoad photoToLoad;

    public BitmapDisplayer(ImageLoader loader, Bitmap bitmap, ImageToLoad photoToLoad) {
        this.loader = loader;
        this.bitmap = bitmap;
        this.photoToLoad = photoToLoad;
    }

    @Override
    public final void run() {
        // Checked again here because the view may be rebound between posting and running; a null
        // bitmap leaves the current image in place.
        if (!this.loader.isViewReused(this.photoToLoad) && bitmap != null) {
            this.photoToLoad.imageView.setImageBitmap(bitmap);
        }
    }

}
