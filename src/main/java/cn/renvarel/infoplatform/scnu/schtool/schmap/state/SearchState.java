package cn.renvarel.infoplatform.scnu.schtool.schmap.state;

import com.tencent.mapapi.poi.QPoiResult;

import java.util.List;

/**
 * 搜索状态类，用于保存搜索结果等数据。
 */
public final class SearchState {

	/**
	 * 结果列表中被选中的位置
	 */
	public static int selectedIndex;
	/**
	 * poi结果类
	 */
	public static QPoiResult poiResult;

	/**
	 * poi结果链表形式，为poi搜索时返回结果
	 */
	public static List poiList;

	/**
	 * 跨城搜索结果
	 */
	public static List crossCityList;
	
	/**
	 * 关键词
	 */
	public static String keyword;

}
