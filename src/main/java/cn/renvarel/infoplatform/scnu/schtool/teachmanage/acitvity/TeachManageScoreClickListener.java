/*
 * Dispatches clicks from the score screen. The three query buttons start a score load with a scope
 * string, and the title buttons either close the screen or open help.
 */
package cn.renvarel.infoplatform.scnu.schtool.teachmanage.acitvity;

import android.content.Intent;
import android.view.View;

import cn.renvarel.infoplatform.scnu.R;

final class TeachManageScoreClickListener implements View.OnClickListener {
	final TeachManageScore activity;

	TeachManageScoreClickListener(TeachManageScore activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Both spinner choices are copied onto the activity before the switch, on every click
		// including back and help, so a load started here sees the terms selected at click time.
		this.activity.selectedTerm = this.activity.termSpinner.getSelectedItem()
				.toString();
		this.activity.selectedTermNum = this.activity.termNumSpinner
				.getSelectedItem().toString();
		switch (view.getId()) {
		case R.id.teachmanage_score_session_button:
			new ScoreLoadTask(this.activity, (byte) 0).execute("session");
			return;
		case R.id.teachmanage_score_all_button:
			new ScoreLoadTask(this.activity, (byte) 0).execute("all");
			return;
		case R.id.teachmanage_score_term_button:
			new ScoreLoadTask(this.activity, (byte) 0).execute("term");
			return;
		case R.id.teachmanage_score_title_left_button_layout:
			this.activity.finish();
			return;
		case R.id.teachmanage_score_title_right_button_layout: {
			Intent intent = new Intent(this.activity,
					TeachManageScore_help.class);
			this.activity.startActivity(intent);
			return;
		}
		default:
			break;
		}
	}
}
