/*
 * Holds one parsed update record from the server: version code, counting URL, download URL and
 * release notes.
 */
package cn.renvarel.infoplatform.scnu.main.custom;

public final class UpdateInfo {

	/**
	 * 版本号
	 */
	int versionCode = 0;

	/**
	 * 下载统计URL
	 */
	String countUrl = "";

	/**
	 * 下载文件URL
	 */
	String downloadUrl = "";

	/**
	 * 更新内容
	 */
	String updateContent = "";
}
