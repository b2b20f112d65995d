/*
 * Writes warning-level log lines tagged with the context's class simple name; log simply forwards
 * to warn.
 */
package cn.renvarel.infoplatform.scnu.interaction.util;

import android.content.Context;
import android.util.Log;

public final class Logger {

	private String tag;
	private boolean enabled = true;

	public Logger(Context context) {
		tag = context.getClass().getSimpleName();
	}

	public final void warn(String msg) {
		if (enabled)
			Log.w(tag, msg);
	}

	public final void log(String msg) {
		warn(msg);
	}
}
