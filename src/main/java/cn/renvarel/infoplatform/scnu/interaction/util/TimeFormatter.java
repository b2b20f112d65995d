/*
 * Converts an epoch-millisecond string into a Chinese relative label, measured against the current
 * clock.
 */
package cn.renvarel.infoplatform.scnu.interaction.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 相对时间格式化辅助类
 */
public final class TimeFormatter {

	// 毫秒每秒
	private static long MILLIS_PER_SECOND = 1000;
	// 毫秒每分钟
	private static long MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
	// 毫秒每小时
	private static long MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
	// 毫秒每天
	private static long MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

	public static String formatRelativeTime(String timestamp) {
		
		// A null or non-numeric string throws NumberFormatException; a future time gives a
		// negative difference and so lands in the first branch.
		long time = Long.parseLong(timestamp);
		long now = System.currentTimeMillis();
		long difference = now - time;
		
		if (difference < MILLIS_PER_MINUTE ) {
			return "刚刚更新";
		} else if (difference >= MILLIS_PER_MINUTE && difference < MILLIS_PER_HOUR) {
			// Integer division rounds down: a 150000 ms difference gives 2 minutes, and 90000000
			// ms (25 hours) reaches the 昨天 branch below; past three days the year is dropped.
			return (difference / MILLIS_PER_MINUTE) + "分钟前";
		} else if (difference >= MILLIS_PER_HOUR && difference < MILLIS_PER_DAY) {
			return (difference / MILLIS_PER_HOUR) + "小时前";
		} else if (difference >= MILLIS_PER_DAY && difference < MILLIS_PER_DAY * 2) {
			return "昨天";
		} else if (difference >= MILLIS_PER_DAY * 2 && difference < MILLIS_PER_DAY * 3) {
			return "前天";
		} else {
			return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
					.format(new Date(time));
		}
	}

}
