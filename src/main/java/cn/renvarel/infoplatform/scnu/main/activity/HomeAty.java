/*
 * Hosts the main screen. Four radio buttons and four fragments are paired by index and handed to a
 * TabSwitcher that listens on the radio group. On creation the screen also starts an update check,
 * whose results come back through HomeHandler, and a thread that syncs push tags. Exiting takes a
 * second back press within two seconds, which ends the whole process.
 */
package cn.renvarel.infoplatform.scnu.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.activity.AssociationFragment;
import cn.renvarel.infoplatform.scnu.interaction.activity.InteractionFragment;
import cn.renvarel.infoplatform.scnu.main.custom.TabSwitcher;
import cn.renvarel.infoplatform.scnu.main.custom.UpdateManager;
import cn.renvarel.infoplatform.scnu.management.activity.ManagementFragment;
import cn.renvarel.infoplatform.scnu.schtool.common.SchtoolFragment;

public class HomeAty extends FragmentActivity {

	private RadioGroup tabGroup;

	/**
	 * Filled in the same order as tabButtons: 0 is InteractionFragment, 1 SchtoolFragment, 2
	 * AssociationFragment, 3 ManagementFragment.
	 */
	private Fragment[] fragments;

	private RadioButton[] tabButtons;

	String tag = HomeAty.class.getSimpleName();

	/**
	 * Time of the last back press that showed the exit prompt. It starts at 0, so the first press
	 * always prompts.
	 */
	private long lastBackPressTime;

	UpdateManager updateChecker = null;

	/**
	 * Created as a field initializer, so it binds to the looper of the thread that constructs the
	 * activity. It handles codes 106, 301, 302 and 104.
	 */
	Handler handler = new HomeHandler(this);

	// 同步百度推送标签
	final void syncPushTags() {
		// Each call starts a fresh thread, and nothing prevents two syncs from running at once.
		Thread tagThread = new Thread(new PushTagRunnable(this));
		tagThread.start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.home);

		tabGroup = (RadioGroup) findViewById(R.id.usedbook_hometab_rg);
		tabButtons = new RadioButton[4];
		tabButtons[0] = (RadioButton) findViewById(R.id.rdobtn_interaction);
		tabButtons[1] = (RadioButton) findViewById(R.id.rdobtn_schtool);
		tabButtons[2] = (RadioButton) findViewById(R.id.rdobtn_league);
		tabButtons[3] = (RadioButton) findViewById(R.id.rdobtn_managerment);

		fragments = new Fragment[4];
		fragments[0] = new InteractionFragment();
		fragments[1] = new SchtoolFragment();
		fragments[2] = new AssociationFragment();
		fragments[3] = new ManagementFragment();

		TabSwitcher tabSwitcher = new TabSwitcher(this, fragments, tabButtons);
		tabGroup.setOnCheckedChangeListener(tabSwitcher);

		// 检查更新
		updateChecker = UpdateManager.getInstance(this, handler);
		// HomeHandler reacts to 301 by showing the update dialog and to 302 by showing an
		// up-to-date toast.
		updateChecker.checkUpdate(1);

		// 同步百度推送标签
		syncPushTags();
	}

	/**
	 * Empty on purpose: because super is not called, no fragment or view state is saved, and a
	 * recreated activity builds new fragments in onCreate.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// 不调用父类，不保存任何状态
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean processed = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: presses at 10000 ms and 11500 ms. The first shows the prompt; the second
			// comes 1500 ms later, which is not over 2000, so System.exit ends the process.
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				Toast.makeText(HomeAty.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
				processed = true;
			} else {
				System.exit(0);
			}
		}

		// Only non-back keys reach the default handling, because a back press either prompts or
		// exits.
		if (!processed) {
			processed = super.onKeyDown(keyCode, event);
		}

		return processed;
	}

	@Override
	public void onPause() {
		super.onPause();
		com.c.a.f.a(HomeAty.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.c.a.f.b(HomeAty.this);
	}
}
