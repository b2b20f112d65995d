/*
 * Turns a string into a fixed-length lowercase hex name by taking the MD5 of its UTF-8 bytes.
 */
package cn.renvarel.infoplatform.scnu.schtool.entrance.util;

import java.security.MessageDigest;

/**
 * 把图片地址变成缓存文件名：地址的 MD5（32 位十六进制），同一地址总得到同一名字。
 */
public final class UrlHasher {

	public static String hash(String url) {
		try {
			StringBuilder name = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))) {
				// Masking with 0xff maps the signed byte to 0..255, so -1 prints as "ff" and not
				// as a negative number.
				name.append(String.format("%02x", b & 0xff));
			}
			return name.toString();
		} catch (Exception e) {
			return String.valueOf(url.hashCode());
		}
	}
}
