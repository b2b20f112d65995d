/*
 * Static helpers for the interaction screens: they pick a device icon, format epoch-millisecond
 * times, look up a place name from the cached location through Geocoder, open the profile and
 * gallery activities, write reminder flags and the last offline time, and check connectivity. The
 * methods share no state except the "interaction" preferences file, which all four save methods
 * write to and MultifunctionListView also opens.
 */
package cn.renvarel.infoplatform.scnu.interaction.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.common.zoomimgview.GalleryUrlActivity;
import cn.renvarel.infoplatform.scnu.interaction.activity.PersonalInformationActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class InteractionUtils {

	/**
	 * The check is a case-sensitive substring match, so "Apple iPhone 6" gives the iPhone icon
	 * while "iphone" falls through to the generic one; a null deviceType throws
	 * NullPointerException.
	 */
	public static int getDeviceIcon(String deviceType) {
		// 检查是否为iPhone平台。
		if (deviceType.contains("iPhone"))
			return R.drawable.interaction_ic_iphone;
		// 否则使用普通手机图标。
		else
			return R.drawable.interaction_ic_mobile;
	}

	/**
	 * A new formatter is built on each call because SimpleDateFormat is not thread-safe; the
	 * output uses the device's default time zone, so 0 prints as 1970-01-01 08:00:00 in a UTC+8
	 * zone.
	 */
	public static String formatDateTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
				.format(new Date(time));
	}

	/**
	 * Returns "" unless an enabled provider exists, that provider has a cached fix, and the
	 * geocoder finds at least one address; otherwise it returns the feature name of the first of
	 * up to five matches, which Address may leave null.
	 */
	public static String getLocationName(Context context) {

		String name = "";

		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		// Coarse accuracy, allowed cost and high power leave accuracy as the only real constraint
		// on which provider is chosen.
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_HIGH);

		// With enabledOnly true, only switched-on providers count, and null comes back when none
		// match.
		String provider = locationManager.getBestProvider(criteria, true);

		Location location = null;
		if (provider != null)
			location = locationManager.getLastKnownLocation(provider);

		Geocoder geocoder = new Geocoder(context);
		List<Address> addresses = null;
		Address address = null;
		if (location != null) {
			try {
				addresses = geocoder.getFromLocation(location.getLatitude(),
						location.getLongitude(), 5);
				// The geocoder may return null or an empty list when no address matches.
				if (addresses != null && !addresses.isEmpty()) {
					address = addresses.get(0);
					name = address.getFeatureName();
				}
			} catch (IOException e) {
				// A failed geocoder lookup is only logged, so the method falls back to the empty
				// name.
				e.printStackTrace();
			}
		}

		return name;
	}

	public static void openPersonalInformation(Context context, String toUserId) {
		// The context should be an Activity, since no FLAG_ACTIVITY_NEW_TASK is added before
		// starting.
		Intent intent = new Intent(context, PersonalInformationActivity.class);
		intent.putExtra("toUserId", toUserId);
		context.startActivity(intent);
	}

	public static void saveRemindNewComment(Context context, String userId,
			String flag) {
		SharedPreferences preferences = context.getSharedPreferences(
				"interaction", Context.MODE_PRIVATE);
		// The key carries the user id, so each user keeps a separate flag: user "42" is stored
		// under "remindNewComment42"; commit writes synchronously and its result is ignored.
		preferences.edit().putString("remindNewComment" + userId, flag)
				.commit();
	}

	public static void openGallery(Context context,
			ArrayList<String> imageLinks) {
		// A null or empty list opens nothing, so the gallery never starts without URLs.
		if (imageLinks != null && imageLinks.size() > 0) {
			Intent intent = new Intent(context, GalleryUrlActivity.class);
			intent.putStringArrayListExtra("urls", imageLinks);
			context.startActivity(intent);
		}
	}

	public static void saveRemindNewChat(Context context, boolean flag) {
		SharedPreferences preferences = context.getSharedPreferences(
				"interaction", Context.MODE_PRIVATE);
		// Unlike the comment flag, this key has no user id, so one value covers every user on the
		// device.
		preferences.edit().putBoolean("remindNewChat", flag).commit();

	}

	public static void saveLastOfflineTime(Context context, String userId) {
		SharedPreferences preferences = context.getSharedPreferences(
				"interaction", Context.MODE_PRIVATE);
		// The time is stored as decimal epoch milliseconds in a string, so readers have to parse
		// it back with Long.parseLong.
		preferences.edit().putString(userId + "_last_offline_time",
				String.valueOf(System.currentTimeMillis())).commit();
	}

	public static boolean isNetworkConnected(Context context) {

		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
			if (infos != null) {
				// Returns true on the first network in CONNECTED state; a missing service, a null
				// array or no connected entry all give false.
				for (int i = 0; i < infos.length; i++) {
					if (infos[i].getState() == NetworkInfo.State.CONNECTED)
						return true;
				}
			}
		}
		return false;
	}

	public static void saveRemindNewAttention(Context context, String flag) {
		SharedPreferences preferences = context.getSharedPreferences(
				"interaction", Context.MODE_PRIVATE);
		// Like the chat flag, this key is shared by all users.
		preferences.edit().putString("remindNewAttention", flag).commit();
	}

}
