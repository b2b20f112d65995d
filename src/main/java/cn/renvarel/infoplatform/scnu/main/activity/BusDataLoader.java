/*
 * Reads the bundled bus XML resource on a worker thread and copies it into local storage. Each bus
 * element becomes a row in a database table, and each busLine or busStation name becomes a key
 * with an empty value in its own preferences file. The parser moves forward one event at a time
 * until the end of the document. The preference edits are committed only if the whole file was
 * read without an exception, and the database and helper are closed in every case.
 */
package cn.renvarel.infoplatform.scnu.main.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.main.custom.ContextHolder;
import cn.renvarel.infoplatform.scnu.schtool.bus.data.BusDbHelper;

/**
 * 载入缓存线路和车站信息
 * 
 */
final class BusDataLoader implements Runnable {

	/**
	 * Context passed in from the starting activity; it is wrapped in a ContextHolder before use.
	 */
	final Context welcome;

	BusDataLoader(Context w) {
		welcome = w;
	}

	@Override
	public final void run() {

		ContextHolder holder = new ContextHolder(welcome);
		XmlResourceParser parser = holder.context.getResources().getXml(R.xml.businfo);
		BusDbHelper bm = new BusDbHelper(holder.context, "busLine.db");
		SQLiteDatabase db = bm.getWritableDatabase();

		SharedPreferences linePrefs = holder.context.getSharedPreferences("vagueLine", Context.MODE_PRIVATE);
		SharedPreferences stationPrefs = holder.context.getSharedPreferences("vagueStation", Context.MODE_PRIVATE);
		SharedPreferences.Editor lineEditor = linePrefs.edit();
		SharedPreferences.Editor stationEditor = stationPrefs.edit();
		try {
			if (db != null) {
				// Only start tags trigger work, but next() runs for every event, including text
				// and end tags, so the loop always advances.
				while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
					if (parser.getEventType() == XmlResourceParser.START_TAG) {
						String name = parser.getName();
						if (name.equals("bus")) {
							db.execSQL("insert into LOCALDATABASE values(?,?)", new Object[] { parser.getAttributeValue(null, "name"),
									parser.getAttributeValue(null, "real") });
						} else if (name.equals("busLine")) {
							lineEditor.putString(parser.getAttributeValue(null, "name"), "");
						} else if (name.equals("busStation")) {
							stationEditor.putString(parser.getAttributeValue(null, "name"), "");
						}
					}
					parser.next();
				}

				// Reached only when the loop finishes. An exception during parsing skips both
				// commits, so the preference files stay unchanged, while rows already inserted
				// remain because no transaction is used.
				lineEditor.commit();
				stationEditor.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.close();
			bm.close();
		}
	}
}
