/*
 * Caches the five TextViews of one SwitchCourseAdapter row; the byte argument of the package
 * constructor is ignored.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.scraper;

import android.widget.TextView;

final class ViewHolder {
	final SwitchCourseAdapter owner;
	TextView applyTimeView;
	TextView courseNameView;
	TextView newAddrView;
	TextView oldAddrView;
	TextView seqView;

	private ViewHolder(SwitchCourseAdapter adapter) {
		owner = adapter;
	}

	ViewHolder(SwitchCourseAdapter adapter, byte flag) {
		this(adapter);
	}
}
