/*
 * Reports either the chosen point of interest or that choosing was cancelled.
 */
package cn.renvarel.infoplatform.scnu.schtool.schmap.activity;

import com.tencent.mapapi.poi.QPoiInfo;

/*
* 兴趣点选择的回调接口
*/
interface PoiCallback {

	public abstract void onCancel();

	public abstract void onPoiSelected(QPoiInfo qPoiInfo);

}
