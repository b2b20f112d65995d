/*
 * Drives a home-screen widget that shows two course rows for one weekday from the "timetable"
 * preferences, with arrows to change the day and to scroll through that day's courses. Arrow taps
 * return to onReceive as broadcasts carrying CATEGORY_ALTERNATIVE, which moves currentDay or
 * currentItem and writes both to preferences. loadDay then reads that day's twelve slots, and
 * updateViews pushes new RemoteViews to every instance. A slot holds course text, "merge" for a
 * slot continuing the previous course, or nothing.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.View;
import android.widget.RemoteViews;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.main.activity.WelcomeAty;

import java.util.Date;

public class TeachManageTimeTableWidgetProvider extends AppWidgetProvider {

	// 意图
	private Intent prevDayIntent;
	private Intent nextDayIntent;
	private Intent prevVerseIntent;
	private Intent nextVerseIntent;
	private Intent openAppIntent;

	// 意图启动PendingIntent
	private PendingIntent prevDayPending;
	private PendingIntent nextDayPending;
	private PendingIntent prevVersePending;
	private PendingIntent nextVersePending;
	private PendingIntent openAppPending;

	// 自定义Action
	private final String actionPrevDay = "cn.renvarel.infoplatform.scnu.action.preday";
	private final String actionNextDay = "cn.renvarel.infoplatform.scnu..action.nextday";
	private final String actionPrevVerse = "cn.renvarel.infoplatform.scnu.action.preverse";
	private final String actionNextVerse = "cn.renvarel.infoplatform.scnu..action.nextverse";
	private final String actionJustUpdate = "cn.renvarel.infoplatform.scnu.action.justupdate";

	private int currentDay;
	private String weekdayText;
	/**
	 * The position of the latest counted course relative to the scroll offset, where 1 and 2 are
	 * the visible rows. loadDay leaves it at the last course seen, and the "merge" slots after
	 * that course use it.
	 */
	private int relativeIndex;//至关重要的下标
	private int itemCount;
	/**
	 * The number of the day's courses scrolled past. The rows show courses currentItem + 1 and
	 * currentItem + 2.
	 */
	private int currentItem;
	private String courseNum1;
	private String courseNum2;
	private String courseContent1;
	private String courseContent2;
	/**
	 * Only loadDay clears this, when no saved timetable exists.
	 */
	private boolean hasTimetable = true;
	private SharedPreferences prefs;
	/**
	 * Indexed by currentDay, from 0 for Monday to 6 for Sunday.
	 */
	private String[] weekdayNames = { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六",
			"星期日" };

	/**
	 * Arrows and course taps; every update sets them again, as a full update replaces the views.
	 */
	private void setClickHandlers(Context context, RemoteViews views) {
		// 为翻日历的上下页箭头创建点击
		prevDayIntent = new Intent(context,
				TeachManageTimeTableWidgetProvider.class);
		// The category marks the intent as one of this widget's arrow taps. onReceive skips arrow
		// handling for broadcasts without it.
		prevDayIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		prevDayIntent.setAction(actionPrevDay);
		nextDayIntent = new Intent(context,
				TeachManageTimeTableWidgetProvider.class);
		nextDayIntent.setAction(actionNextDay);
		nextDayIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);

		// 课程内容的上下箭头
		prevVerseIntent = new Intent(context,
				TeachManageTimeTableWidgetProvider.class);
		prevVerseIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		prevVerseIntent.setAction(actionPrevVerse);
		nextVerseIntent = new Intent(context,
				TeachManageTimeTableWidgetProvider.class);
		nextVerseIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);
		nextVerseIntent.setAction(actionNextVerse);

		// 创建PendingIntent
		nextDayPending = PendingIntent.getBroadcast(context, 0, nextDayIntent,
				PendingIntent.FLAG_IMMUTABLE);
		// All four PendingIntents use request code 0 but carry different actions, so the system
		// keeps them separate instead of reusing one.
		prevDayPending = PendingIntent.getBroadcast(context, 0, prevDayIntent,
				PendingIntent.FLAG_IMMUTABLE);
		nextVersePending = PendingIntent.getBroadcast(context, 0,
				nextVerseIntent, PendingIntent.FLAG_IMMUTABLE);
		prevVersePending = PendingIntent.getBroadcast(context, 0,
				prevVerseIntent, PendingIntent.FLAG_IMMUTABLE);

		views.setOnClickPendingIntent(R.id.iv_widget_prev_day, prevDayPending);
		views.setOnClickPendingIntent(R.id.iv_widget_next_day, nextDayPending);
		views.setOnClickPendingIntent(R.id.iv_widget_next_verse,
				nextVersePending);
		views.setOnClickPendingIntent(R.id.iv_widget_prev_verse,
				prevVersePending);

		// 打开应用的意图,点击课程内容打开
		openAppIntent = new Intent(context, TeachManageTimeTable.class);
		// With "widget" as the source, the timetable activity loads saved data instead of
		// fetching.
		openAppIntent.putExtra("from", "widget");
		openAppPending = PendingIntent
				.getActivity(context, 0, openAppIntent, PendingIntent.FLAG_IMMUTABLE);

		views.setOnClickPendingIntent(R.id.rlyt_widget_course_content_1,
				openAppPending);
		views.setOnClickPendingIntent(R.id.rlyt_widget_course_content_2,
				openAppPending);
	}

	private void updateViews(Context context) {
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.teachmanage_timetable_widget_layout);
		setClickHandlers(context, views);
		views.setTextViewText(R.id.tv_widget_weekday, weekdayText);
		// 首先判断是否有课表
		if (!hasTimetable) {
			views.setViewVisibility(R.id.rlyt_widget_content, View.GONE);
			views.setViewVisibility(R.id.rlyt_widget_content_no_courses,
					View.VISIBLE);
			views.setTextViewText(R.id.tv_widget_content_no_courses, "先导入一下课表吧\nฅ(´・ω・´)ฅ");
			// 点击显示小部件内容就跳转到导入课表的界面
			Intent intent = new Intent(context, WelcomeAty.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_IMMUTABLE);
			views.setOnClickPendingIntent(R.id.tv_widget_content_no_courses,
					pendingIntent);
		} else if (itemCount != 0) {
			//有课的话
			views.setViewVisibility(R.id.rlyt_widget_content, View.VISIBLE);
			views.setViewVisibility(R.id.rlyt_widget_content_no_courses,
					View.GONE);
			// 设置课程号
			views.setTextViewText(R.id.tv_widget_course_num_1, courseNum1);
			views.setTextViewText(R.id.tv_widget_course_num_2, courseNum2);
			// 设置内容

			CharSequence formattedCourseContent1 = "";
			CharSequence formattedCourseContent2 = "";
			try {
				formattedCourseContent1 = Html.fromHtml(courseContent1);
				formattedCourseContent2 = Html.fromHtml(courseContent2);
			} catch (Exception e) {
				// 传递给小部件的数据为空时抛出的空指针异常没有必要打印出来
			}
			views.setTextViewText(R.id.tv_widget_course_content_1,
					formattedCourseContent1);
			views.setTextViewText(R.id.tv_widget_course_content_2,
					formattedCourseContent2);
		} else {
			// 今天没课
			views.setViewVisibility(R.id.rlyt_widget_content, View.GONE);
			views.setViewVisibility(R.id.rlyt_widget_content_no_courses,
					View.VISIBLE);
			views.setTextViewText(R.id.tv_widget_content_no_courses,
					"今天好像没课ฅ(´・ω・´)ฅ");
	    }
		ComponentName componentName = new ComponentName(context,
				TeachManageTimeTableWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Looking up the ids by this provider's component updates every placed instance of the
		// widget.
		manager.updateAppWidget(manager.getAppWidgetIds(componentName), views);
	}

	/**
	 * Reads the day and scroll position from preferences, then fills weekdayText, itemCount, and
	 * the number and text for the courses at positions currentItem + 1 and currentItem + 2. When
	 * no timetable is saved, it only clears hasTimetable.
	 */
	private void loadDay(Context context) {
		prefs = context.getSharedPreferences("timetable", Context.MODE_PRIVATE);
		// 获得当前天数
		Date d = new Date();
		// Date.getDay gives 0 for Sunday through 6 for Saturday. Adding 6 and taking mod 7 makes
		// Monday 0, so Sunday (0) becomes 6 and Monday (1) becomes 0.
		currentDay = prefs.getInt("currentDay", (d.getDay() + 6) % 7);
		weekdayText = weekdayNames[currentDay];
		String saved_info = prefs.getString("saved_info", null);
		// 判断有没有课表
		if (saved_info != null && !saved_info.equals("")) {
			// 遍历整天
			currentItem = prefs.getInt("currentItem", 0);
			String[] m1 = { "", "", "", "", "", "", "", "", "", "", "", "" };
			// 取出SharedPreferences里的值进行判断
			for (int i = 0; i < 12; i++) {
				// Each key is the day digit followed by the slot index, so Wednesday (2) slot 10
				// reads "210". Because days are single digits, no two keys collide.
				m1[i] = prefs.getString(String.valueOf(currentDay)
						+ String.valueOf(i), "");
				if (!m1[i].equals("merge") && !m1[i].equals(""))
					itemCount++;
			}
			if (itemCount != 0) {
				int itemIndex = 0;
				for (int i = 0; i < 12; i++) {
					if (!m1[i].equals("")) {
						// 表示有课
						if (!m1[i].equals("merge")) {
							itemIndex++;// 从用户看起来的数字下标
							            // 如果是合并课则无视
							// 确认该下标
							relativeIndex = itemIndex - currentItem;
							if (relativeIndex == 1) {
								// 第一个位置
								courseNum1 = String.valueOf(i + 1);
								courseContent1 = m1[i];
							}
							if (relativeIndex == 2) {
								// 第二个位置
								courseNum2 = String.valueOf(i + 1);
								courseContent2 = m1[i];
							}
						}
						if (m1[i].equals("merge")) {
							// Suppose slot 8 holds a course and slots 9 to 11 hold "merge". At i
							// == 11 the run ends, so the number "9" becomes "9-12". Testing i ==
							// 11 first keeps m1[i + 1] inside the array.
							if (i == 11 || !m1[i + 1].equals("merge")) {
								// 把合并课程的节数追加(比如:9-12)
								if (relativeIndex == 1) {
									courseNum1 = courseNum1 + "-"
											+ String.valueOf(i + 1);
								}
								if (relativeIndex == 2) {
									courseNum2 = courseNum2 + "-"
											+ String.valueOf(i + 1);
								}
							}
						}
					}
				}
			}
		} else {
			hasTimetable = false;
		}
	}

	/**
	 * Counts the current day's non-empty, non-merge slots using prefs and currentDay, which the
	 * caller must set first. Its counter is local, so repeated calls give the same number.
	 */
	private int countCourses() {
		int itemCount = 0;
		String[] m1 = { "", "", "", "", "", "", "", "", "", "", "", "" };
		for (int i = 0; i < 12; i++) {
			m1[i] = prefs.getString(String.valueOf(currentDay)+ String.valueOf(i), "");
			if (!m1[i].equals("merge") && !m1[i].equals("")) {
				itemCount++;
			}
		}
		return itemCount;
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {

		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {

		super.onEnabled(context);

	}

	@Override
	public void onReceive(Context context, Intent intent) {
	   //刷新指令
		if (intent.getAction().equals(actionJustUpdate)) {
			// The update action redraws from stored state without moving the day or the course.
			loadDay(context);
			updateViews(context);
		} else {
			if (intent.hasCategory(Intent.CATEGORY_ALTERNATIVE)) {
				String action = intent.getAction();
				prefs = context.getSharedPreferences("timetable",
						Context.MODE_PRIVATE);
				// 获得当前天数
				Date d = new Date();
				// The stored day is the starting point, and today's index applies only when none
				// is saved.
				currentDay = prefs.getInt("currentDay", (d.getDay() + 6) % 7);
				currentItem = prefs.getInt("currentItem", 0);
				if (action.equals(actionPrevDay)) {
					// Days wrap: previous from Monday (0) goes to Sunday (6), and next from Sunday
					// goes to Monday. Either change resets scroll and counts to the top of the new
					// day.
					if (currentDay == 0) {
						currentDay = 6;
					} else {
						currentDay = currentDay - 1;
					}
					currentItem = 0;
					itemCount = 0;
					relativeIndex = 0;
				} else if (action.equals(actionNextDay)) {
					if (currentDay == 6) {
						currentDay = 0;
					} else {
						currentDay = currentDay + 1;
					}
					currentItem = 0;
					itemCount = 0;
					relativeIndex = 0;
				} else if (action.equals(actionPrevVerse)) {
					// Already at the first course, so nothing is saved or redrawn.
					if (currentItem == 0) {
						return;
					}
					currentItem = currentItem - 1;
				} else if (action.equals(actionNextVerse)) {
					itemCount = countCourses();
					// Scrolling stops once the bottom row shows the last course. With 3 courses,
					// currentItem 0 gives 3 - 0 = 3 and moves to 1. At 1, 3 - 1 = 2 < 3, so it
					// stays and shows courses 2 and 3.
					if (itemCount - currentItem < 3) {
						return;
					} else {
						currentItem = currentItem + 1;
					}
				}
				// Committed before loadDay, because loadDay reads currentDay and currentItem back
				// from preferences.
				prefs.edit().putInt("itemCount", itemCount)
						.putInt("currentDay", currentDay)
						.putInt("currentItem", currentItem).commit();
				loadDay(context);
				updateViews(context);
			}
		}
		// The base class dispatches the standard widget broadcasts, such as updates, to onUpdate
		// and the other callbacks.
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.teachmanage_timetable_widget_layout);
		setClickHandlers(context, views);

		// This first push carries only the click handlers. loadDay and updateViews then push the
		// content to every instance.
		appWidgetManager.updateAppWidget(appWidgetIds, views);

		// 加载课表数据
		loadDay(context);
		updateViews(context);
	}

}
