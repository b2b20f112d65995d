/*
 * Switches fragments inside one container as the buttons of a RadioGroup are checked, pairing the
 * i-th child button with the i-th fragment in the list. The constructor adds the first fragment
 * and registers itself as the group's listener. After that, each check pauses the current fragment
 * and adds or resumes the chosen one. It then shows the chosen fragment, hides the rest and
 * reports the new index to an optional TabSelectListener.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import cn.renvarel.infoplatform.scnu.R;

import java.util.List;

/**
 * 重新编写的TabHost
 */
public final class FragmentTabSwitcher implements RadioGroup.OnCheckedChangeListener {
	private TabSelectListener listener;

	/**
	 * Starts at 0, matching the fragment the constructor adds first.
	 */
	private int selectedIndex;
	private FragmentActivity fragmentManager;
	private int containerId;
	private List fragments;
	private RadioGroup radioGroup;

	public FragmentTabSwitcher(FragmentActivity manager, List list_fragment, RadioGroup radioGroup)
	{
		this.fragments = list_fragment;
		this.radioGroup = radioGroup;
		fragmentManager = manager;
		containerId = R.id.fastfood_tabhome_content;
		// 第一次显示第一页
		FragmentTransaction transaction = fragmentManager.getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.fastfood_tabhome_content,
				(Fragment) fragments.get(0));
		transaction.commit();
		radioGroup.setOnCheckedChangeListener(this);
	}

	private FragmentTransaction newTransaction() {
		return fragmentManager.getSupportFragmentManager().beginTransaction();
	}

	public final Fragment getCurrentFragment() {
		return (Fragment) fragments.get(selectedIndex);
	}

	public final void setListener(TabSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onCheckedChanged(RadioGroup checkedGroup, int checkedId) {
		// A checkedId that matches no child changes nothing; a match at child index i needs a
		// fragment at index i.
		for(int i = 0; i < radioGroup.getChildCount(); i++) {
			if(radioGroup.getChildAt(i).getId() == checkedId) {
				Fragment checkedFragment = (Fragment) fragments.get(i);
				FragmentTransaction transaction = newTransaction();
				Fragment fragment = getCurrentFragment();
				fragment.onPause();

				if (checkedFragment.isAdded()) {
					checkedFragment.onResume();
				} else {
					transaction.add(containerId, checkedFragment);
				}
				// Each fragment gets its own show or hide transaction, and these are committed
				// before the add transaction below.
				for (int j = 0; j < fragments.size(); j++) {
					Fragment f = (Fragment) fragments.get(j);
					FragmentTransaction t = newTransaction();
					if (i == j) {
						t.show(f);
					} else {
						t.hide(f);
					}
					t.commit();
				}
				selectedIndex = i;
				transaction.commit();
				if (listener != null)
					listener.onTabSelected(i);
			}
		}
	}

}
