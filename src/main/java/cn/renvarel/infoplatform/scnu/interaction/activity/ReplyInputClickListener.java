/*
 * Gives the reply field focus when tapped. The activity's dispatchTouchEvent clears focus on every
 * press first, so this click restores it.
 */
package cn.renvarel.infoplatform.scnu.interaction.activity;

import android.view.View;

/**
 * 回复输入框被点击
 * 
 */
final class ReplyInputClickListener implements View.OnClickListener {

	final ItemDetailBaseActivity activity;

	ReplyInputClickListener(ItemDetailBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.focusInput();
	}
}
