/*
 * Holds app-wide constants: two image folders under external storage, built once when the class
 * loads, and a fixed list of campus labels.
 */
package cn.renvarel.infoplatform.scnu.management.constant;

import android.os.Environment;

/**
 * Used for storing some app-global constants.
 */
public final class AppConstants {

	public static final String imageTempDir =
			Environment.getExternalStorageDirectory().getAbsolutePath() + "/infoplatform/scnu/head/imageTEMP/";

	public static final String cropDir =
			Environment.getExternalStorageDirectory().getAbsolutePath() + "/infoplatform/scnu/head/crop/";

	/**
	 * Thirteen labels start with 东 and thirteen with 西, each numbered 1 to 14 with 11 absent.
	 */
	public static final String[] campusNames = new String[]{"东1","东2","东3","东4","东5","东6","东7","东8","东9",
		"东10","东12","东13","东14","西1","西2","西3","西4","西5","西6","西7","西8","西9","西10","西12","西13","西14"};
}
