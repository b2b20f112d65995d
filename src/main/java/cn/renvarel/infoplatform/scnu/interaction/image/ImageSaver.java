/*
 * Writes a bitmap as JPEG. It lowers the quality from 100 in steps of 5 until the encoded size in
 * whole kilobytes is at most t or the quality reaches 0, then writes the last attempt to file.
 */
package cn.renvarel.infoplatform.scnu.interaction.image;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageSaver {
	
	/**
	 * 图片压缩：尽量压缩只到指定大小
	 * @param bitmap：压缩的位图
	 * @param file：压缩后写入的文件
	 * @param t：压缩后的大小，单位KB
	 * @return 是否写入成功
	 */
	public static boolean compressToFile(Bitmap bitmap, File file, int t) {
	        boolean   result   = false;
	        int options = 100;
	        
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // Integer division rounds down, so with t = 50 a 52,223-byte result counts as 50 KB
            // and passes. If quality 0 is still too large, those bytes are written anyway.
            while (baos.toByteArray().length / 1024 > t && options > 0) {  //循环判断如果压缩后图片是否大于kb,大于继续压缩
                baos.reset();//重置baos即清空baos
                options -= 5;//每次都减少5
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            }
            try {
				FileOutputStream fos   =   new FileOutputStream(file);
				fos.write(baos.toByteArray());
				fos.flush();
				fos.close();
				// Reached only when the stream opened and all bytes were written; any exception
				// leaves result false.
				result = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

	     return result;
	}

}
