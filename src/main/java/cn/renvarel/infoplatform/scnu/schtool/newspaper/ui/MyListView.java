/*
 * A ListView that ignores the height its parent offers and always takes the full height of its
 * rows, so a scrolling parent scrolls the whole list. The shifted value keeps the size within what
 * a MeasureSpec can hold.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that shows all its rows inside a scrolling parent (the comment list of the article
 * screen).
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST bound so large that every row is measured.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
