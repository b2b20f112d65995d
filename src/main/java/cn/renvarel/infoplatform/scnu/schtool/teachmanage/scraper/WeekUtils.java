/*
 * Turns Calendar DAY_OF_WEEK (Sunday 1 to Saturday 7) into a Monday-based index: Monday 2 becomes
 * 0, Saturday 7 becomes 5, Sunday becomes 6.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import java.util.Calendar;

/**
 * 获取当天在一周中的序号
 */
public final class WeekUtils {

	/**
	 * 获取当前星期数
	 * 
	 * @return 周一为0，周日为6
	 */
	public static int currentWeekIndex() {
		Calendar calendar = Calendar.getInstance();
		int weekIndex = calendar.get(Calendar.DAY_OF_WEEK);
		if (weekIndex == 1) {
			weekIndex = 6;
		} else {
			weekIndex -= 2;
		}
		return weekIndex;
	}

}
