/*
 * Shrinks an image file by a whole-number sample factor so its long side comes near 480 or 800
 * pixels, then writes it through ImageSaver and reports the result to a Handler. The bounds are
 * read first, then the factor is picked, then the real decode runs.
 */
package cn.renvarel.infoplatform.scnu.interaction.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.File;

import cn.renvarel.infoplatform.scnu.interaction.image.ImageSaver;

// 图片压缩的线程
public final class ImageCompressThread extends Thread {

    private Handler handler;
    private String imagePath;
    private File imageFile;
    private int quality;

    public ImageCompressThread(String imagePath, File imageFile, Handler handler) {
        this.imagePath = imagePath;
        this.imageFile = imageFile;
        // Quality is always 100 here, so the size reduction comes from subsampling alone.
        this.quality = 100;
        this.handler = handler;
    }

    @Override
    public final void run() {

        super.run();

        // 默认压缩后的图片的宽/高为480/800
        float alwaysWidth = 480f;
        float alwaysHeight = 800f;

        // 计算缩放因子
        int scaleSize = 1;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, opt);//这里只是计算图片宽和高，这里返回的bm为null
        int bitmapWidth = opt.outWidth;
        int bitmapHeight = opt.outHeight;

        // Landscape or square images are scaled by width and portrait images by height. For
        // example 1920x1080 gives 1920/480 = 4 and 1080x2400 gives 2400/800 = 3. Images within
        // both limits keep factor 1.
        if (bitmapWidth >= bitmapHeight && bitmapWidth > alwaysWidth) {
            scaleSize = (int) (bitmapWidth / alwaysWidth);
        } else if (bitmapWidth < bitmapHeight && bitmapHeight > alwaysHeight) {
            scaleSize = (int) (bitmapHeight / alwaysHeight);
        }

        if (scaleSize <= 0) {
            scaleSize = 1;
        }
        // The decoder rounds a factor that is not a power of two down to one, so a factor of 3
        // acts as 2.
        opt.inSampleSize = scaleSize;
        opt.inJustDecodeBounds = false;
        opt.inPurgeable = true;
        opt.inInputShareable = true;


        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opt);
        boolean isSuccess = ImageSaver.compressToFile(bitmap, imageFile, quality);
        if (isSuccess == true) {
            Message msg = handler.obtainMessage();
            msg.what = 101;
            handler.sendMessage(msg);

        } else {
            // 压缩失败直接取消所有操作
            Message msg = handler.obtainMessage();
            msg.what = 100;
            handler.sendMessage(msg);
        }
    }
}
