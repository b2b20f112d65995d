package cn.renvarel.infoplatform.scnu.common.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把网络文件下载到本地；给的是本地图片路径时，写一份缩小的副本
 */
public final class FileDownloader {

	private static final int MAX_SIDE = 800;

	public static boolean download(String url, File dest) {
		File dir = dest.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		if (!url.startsWith("http")) {
			return reduce(url, dest);
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != 200) {
				return false;
			}
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
				HttpClient.copy(in, out);
			}
			return dest.isFile();
		} catch (IOException e) {
			dest.delete();
			return false;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public boolean download(String url, String destPath) {
		return download(url, new File(destPath));
	}

	public static boolean downloadFile(String url, File dest) {
		return download(url, dest);
	}

	public static byte[] readBytes(String path) {
		try (InputStream in = new FileInputStream(path)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			HttpClient.copy(in, out);
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		}
	}

	private static boolean reduce(String path, File dest) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return false;
		}
		try (OutputStream out = new FileOutputStream(dest)) {
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			return false;
		}
	}
}
