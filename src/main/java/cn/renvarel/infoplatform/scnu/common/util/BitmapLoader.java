package cn.renvarel.infoplatform.scnu.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * 按缩略图大小读入一张本地图片
 */
public final class BitmapLoader {

	private static final int MAX_SIDE = 400;

	public static Bitmap loadBitmap(Context context, Uri uri) {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (InputStream in = context.getContentResolver().openInputStream(uri)) {
				BitmapFactory.decodeStream(in, null, options);
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = 1;
			while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
				options.inSampleSize *= 2;
			}
			try (InputStream in = context.getContentResolver().openInputStream(uri)) {
				return BitmapFactory.decodeStream(in, null, options);
			}
		} catch (IOException | RuntimeException e) {
			return null;
		}
	}

	/**
	 * 选取的图片在 MediaStore 中的文件路径; 查不到时为 null
	 */
	public static String filePath(Context context, Uri uri) {
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			return columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
		} finally {
			cursor.close();
		}
	}

	public static Bitmap load(Context context, Uri uri) {
		return loadBitmap(context, uri);
	}
}
