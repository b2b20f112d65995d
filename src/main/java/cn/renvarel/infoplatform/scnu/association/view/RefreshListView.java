/*
 * Counts a pull only from a press that began while the first row was visible. refreshing is
 * cleared only by onRefreshComplete, so the listener's owner must call it after each refresh or
 * later pulls are ignored.
 */
package cn.renvarel.infoplatform.scnu.association.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import cn.renvarel.infoplatform.scnu.interaction.widget.RefreshCallback;

/**
 * 下拉刷新列表：在列表顶部向下拖过 60dp 松手即通知 RefreshCallback；
 * 刷新中不再触发，直到 onRefreshComplete。
 */
public class RefreshListView extends ListView {

	private RefreshCallback refreshListener;
	private boolean refreshing;
	private float downY = -1;

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRefreshListener(RefreshCallback refreshListener) {
		this.refreshListener = refreshListener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// -1 marks that this press cannot start a pull.
			downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			if (downY >= 0 && !refreshing && refreshListener != null
					&& ev.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
				refreshing = true;
				refreshListener.onRefresh();
			}
			downY = -1;
			break;
		}
		// Always passes the event on, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}
}
