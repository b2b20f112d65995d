/*
 * Runs one release request off the main thread and reports only success or failure, so any UI work
 * belongs to the receiving handler. Subclasses fix the category and the parallel arrays of field
 * names and values.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.os.Handler;

import cn.renvarel.infoplatform.scnu.interaction.category.Category;
import cn.renvarel.infoplatform.scnu.interaction.url.CategoryLabels;

/**
 * Posts the text part of a new topic to the module's release URL: 61 when the server answers
 * "RIGHT", else 60. The form's serial number ties the later image and voice uploads to it.
 */
class ReleaseTask extends Thread {

	private final String category;
	private final String[] names;
	private final String[] values;
	private final Handler handler;

	ReleaseTask(String category, String[] names, String[] values, Handler handler) {
		this.category = category;
		this.names = names;
		this.values = values;
		this.handler = handler;
	}

	@Override
	public final void run() {
		String result = new Category(category).client.post(names, values, CategoryLabels.releaseUrl(category));
		// Any reply other than exactly "RIGHT", a null reply included, is sent as 60.
		handler.sendEmptyMessage("RIGHT".equals(result) ? 61 : 60);
	}
}
