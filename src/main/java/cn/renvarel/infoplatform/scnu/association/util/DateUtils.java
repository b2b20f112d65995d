/*
 * Formats times for display and storage using three shared SimpleDateFormat patterns and one
 * shared StringBuffer. formatNow and formatCompactNow stamp the current time. formatMonthDay and
 * formatMonthDayTime parse a "yyyy-MM-dd HH:mm:ss" string and return "" for null, empty or
 * unparsable input. formatRelative turns epoch milliseconds into a label relative to now.
 */
package cn.renvarel.infoplatform.scnu.association.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化工具类
 */
@SuppressLint("SimpleDateFormat")
public final class DateUtils {
	// 2014-03-17 17:38:00
	public static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	// 紧凑的格式化:20140414150345
	public static SimpleDateFormat compactFormat = new SimpleDateFormat(
			"yyyyMMddHHmmss");
	public static SimpleDateFormat monthDayFormat = new SimpleDateFormat(
			"MM月dd日");
	/**
	 * Shared by every formatRelative call and emptied at the start of each one, so text from an
	 * earlier result does not carry over.
	 */
	private static StringBuffer buffer = new StringBuffer();// 储存时间
	// 常量
	private static long secondMillis = 1000;
	private static long minuteMillis = 60 * secondMillis;
	private static long hourMillis = 60 * minuteMillis;
	private static long dayMillis = 24 * hourMillis;
	/**
	 * A month is counted as 30 days and a year as 12 such months, which is 360 days.
	 */
	private static long monthMillis = 30 * dayMillis;
	private static long yearMillis = 12 * monthMillis;

	/**
	 * 格式化当前时间
	 */
	public static String formatNow() {
		Date now = new Date(System.currentTimeMillis());
		String result = "";
		result = dateTimeFormat.format(now);
		return result;
	}

	/**
	 * 将long值转换为相对时间描述
	 */
	public static String formatRelative(long millisecond) {
		/**
		 * 一天以内, 显示时间的格式为：时段 小时:分钟
		 * 两天以内, 显示时间的格式为：昨天 时段
		 * 更早的, 显示时间的格式为：月 日
		 */
		buffer.delete(0, buffer.length());
		long now = System.currentTimeMillis();
		long src = millisecond;
		Date date = new Date(src);
		String result;
		// Measured in milliseconds back from now, not by calendar day. A time 30 hours ago takes
		// the "yesterday" branch even if it fell two calendar days back. A future time gives a
		// negative interval and takes the within-a-day branch.
		long interval = now - src;
		int hour = date.getHours();
		int min = date.getMinutes();
		if (interval < dayMillis * 2) {
			if (interval < dayMillis) {
				// Hour bands: 0–5 is 凌晨, 6–11 is 早上, 12–17 is 下午 and 18–23 is 晚上. For example,
				// 9:05 today becomes "早上09:05".
				if (hour >= 0 && hour < 6) {
					buffer.append("凌晨");
				} else if (6 <= hour && hour < 12) {
					buffer.append("早上");
				} else if (12 <= hour && hour < 18) {
					buffer.append("下午");
				} else if (18 <= hour && hour < 24) {
					buffer.append("晚上");
				}

				// Hour and minute are each zero-padded to two digits.
				if (hour < 10) {
					buffer.append(0);
				}
				buffer.append(date.getHours()).append(":");
				if (min < 10) {
					buffer.append(0);
				}
				buffer.append(date.getMinutes());
			} else {
				// This branch shows only the period, such as "昨天 晚上", with no clock time.
				buffer.append("昨天 ");
				if (hour >= 0 && hour < 6) {
					buffer.append("凌晨");
				} else if (6 <= hour && hour < 12) {
					buffer.append("早上");
				} else if (12 <= hour && hour < 18) {
					buffer.append("下午");
				} else if (18 <= hour && hour < 24) {
					buffer.append("晚上");
				}
			}
			result = buffer.toString();
		} else {
			// For times 48 hours or more ago: Date.getMonth is zero-based, hence the +1, so March
			// 17 becomes "3月17日".
			result = (date.getMonth() + 1) + "月" + date.getDate() + "日";
		}
		return result;
	}

	/**
	 * 给定日期,返回格式化的月和日:5月5日
	 */
	public static String formatMonthDay(String dateTime) {
		String result = "";
		if (dateTime != null && !"".equals(dateTime)) {
			try {
				Date d = dateTimeFormat.parse(dateTime);
				// For example, "2014-03-17 17:38:00" gives "3月17日".
				result = (d.getMonth() + 1) + "月" + d.getDate() + "日";
			} catch (ParseException e) {
				// On a parse failure the stack trace is printed and "" is returned.
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 以紧凑格式返回当前时间,如20130808181818
	 */
	public static String formatCompactNow() {
		Date time = new Date();
		// For example, 20130808181818. insertAssociation stores this value as InterestedTime.
		return compactFormat.format(time);
	}

	/**
	 * 格式化日期和时间成xx月xx日 xx:xx
	 */
	public static String formatMonthDayTime(String dateTime) {
		String result = "";
		if (dateTime != null && !"".equals(dateTime)) {
			try {
				// For example, "2014-03-17 07:08:00" gives "3月17日 7:08".
				Date d = dateTimeFormat.parse(dateTime);
				// The minute is padded to two digits (17:08); the hour is not.
				result = (d.getMonth() + 1) + "月" + d.getDate() + "日 "
						+ d.getHours() + ":" + (d.getMinutes() < 10 ? "0" : "") + d.getMinutes();
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
