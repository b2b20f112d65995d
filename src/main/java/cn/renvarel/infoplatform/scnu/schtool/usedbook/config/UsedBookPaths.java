package cn.renvarel.infoplatform.scnu.schtool.usedbook.config;

import android.os.Environment;

/**
 * 系统中会用到的路径的配置
 * 
 */
public final class UsedBookPaths {
	/** 图片压缩后的存放位置 **/
	public static final String sendCompressDir = Environment
			.getExternalStorageDirectory()
			+ "/infoplatform/scnu/ub/sendcompress/";

	/** 临时文件夹 **/
	public static final String tempHistoryDir = Environment
			.getExternalStorageDirectory() + "/infoplatform/scnu/ub/tempHistory";


	/** 缩略图文件夹 **/
	public static final String thumbDir = Environment
			.getExternalStorageDirectory() + "/infoplatform/scnu/ub/thumb/";

	/** 图片拍摄后存储文件夹 **/
	public static final String cameraTempDir = Environment
			.getExternalStorageDirectory() + "/infoplatform/scnu/ub/cameraTemp";

}
