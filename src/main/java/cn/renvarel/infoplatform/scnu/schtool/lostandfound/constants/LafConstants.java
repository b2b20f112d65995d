/*
 * Holds the category labels and the external-storage paths used to cache and stage lost-and-found
 * images; each path ends in a slash, so file names can be appended directly.
 */
package cn.renvarel.infoplatform.scnu.schtool.lostandfound.constants;

import android.os.Environment;

public final class LafConstants {
	public static final String[] types = { "一卡通", "其它" };
	/**
	 * These paths are computed once, when the class loads, from the external storage directory at
	 * that moment.
	 */
	public static final String imageTempDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/infoplatform/scnu/laf/imageTEMP/";
	public static final String imageSendTempDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/infoplatform/scnu/laf/imageSendTemp/";
	public static final String thumbTitleDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/infoplatform/scnu/laf/thumb_title/";
	public static final String contentImageDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/infoplatform/scnu/laf/content_img/";
}
