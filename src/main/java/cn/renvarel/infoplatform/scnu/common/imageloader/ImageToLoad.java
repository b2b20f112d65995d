/*
 * Holds one pending request: the target view and the URL it should show, checked against the
 * loader's latest URL for that view.
 */
package cn.renvarel.infoplatform.scnu.common.imageloader;

import android.widget.ImageView;

final class ImageToLoad {

    final ImageLoader loader;
    public ImageView imageView;
    public String url;

    public ImageToLoad(ImageLoader loader, String url, ImageView imageView) {
        this.loader = loader;
        this.url = url;
        this.imageView = imageView;
    }

}
