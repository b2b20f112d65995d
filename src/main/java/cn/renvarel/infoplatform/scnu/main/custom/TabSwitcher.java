/*
 * Drives a four-tab bottom bar: when the checked radio button changes, it recolours the tab labels
 * and swaps the visible fragment in the container with id flyt_home. The constructor adds
 * fragments[0] at once, and later switches hide the current fragment and then show or add the
 * selected one, so fragments are kept rather than recreated. currentIndex tracks which fragment is
 * shown, and it is updated only after the switch so that the switch hides the right one.
 */
package cn.renvarel.infoplatform.scnu.main.custom;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import cn.renvarel.infoplatform.scnu.R;
import cn.renvarel.infoplatform.scnu.association.activity.AssociationFragment;

public final class TabSwitcher implements RadioGroup.OnCheckedChangeListener{
	
	/**
	 * Must hold at least four buttons, indexed in the same order as the fragments array.
	 */
	RadioButton tabButtons[];
	FragmentActivity activity;
	FragmentManager fragmentManager;
	/**
	 * The constructor replaces this four-slot array with the caller's array; index 2 must be an
	 * AssociationFragment.
	 */
	Fragment fragments[] = new Fragment[4];
	FragmentTransaction transaction;
	
	int containerId = R.id.flyt_home;
	int currentIndex = 0, selectedIndex = 0;
	
	public TabSwitcher(FragmentActivity activity, Fragment[] fragments, RadioButton[] tabButtons){
		this.fragments = fragments;
		this.activity = activity;
		this.tabButtons = tabButtons;
		fragmentManager = activity.getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		transaction.add(containerId, fragments[0]);
		transaction.commit();
	}
	
	/**
	 * Every tab is set back to dark grey before the chosen one turns blue, so exactly one label
	 * stays highlighted.
	 */
	private void resetTabColors(){
		for(int index = 0; index < tabButtons.length; index++){
			tabButtons[index].setTextColor(Color.rgb(25, 28, 28));
		}
	}

	private void switchFragment(Fragment current, Fragment toTo){
		// Selecting the tab that is already shown does nothing.
		if (!current.equals(toTo)) {
			FragmentTransaction t = fragmentManager.beginTransaction();
			// A fragment is added on its first selection and only shown afterwards, so its state
			// survives later switches.
			if(!toTo.isAdded()){
				t.hide(current).add(containerId, toTo).commit();
			} else {
				t.hide(current).show(toTo).commit();
			}
		}
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rdobtn_interaction:
			resetTabColors();
			tabButtons[0].setTextColor(Color.rgb(33, 196, 255));
			selectedIndex = 0;
			switchFragment(fragments[currentIndex], fragments[selectedIndex]);
			currentIndex = selectedIndex;
			break;
		case R.id.rdobtn_schtool:
			resetTabColors();
			tabButtons[1].setTextColor(Color.rgb(33, 196, 255));
			selectedIndex = 1;
			switchFragment(fragments[currentIndex], fragments[selectedIndex]);
			currentIndex = selectedIndex;
			break;
		case R.id.rdobtn_league:
			resetTabColors();
			tabButtons[2].setTextColor(Color.rgb(33, 196, 255));
			selectedIndex = 2;
			switchFragment(fragments[currentIndex], fragments[selectedIndex]);
			// Runs only when the fragment is already attached. The scroll is posted to the
			// ScrollView so it runs on the UI thread after pending work on that view.
			if(fragments[selectedIndex].isAdded()){
				AssociationFragment associationFragment = (AssociationFragment)fragments[selectedIndex];
				ScrollView sv = associationFragment.getScrollView();
				sv.post(new ScrollToTopTask(this, sv));
			}
			currentIndex = selectedIndex;
			break;
		case R.id.rdobtn_managerment:
			resetTabColors();
			tabButtons[3].setTextColor(Color.rgb(33, 196, 255));
			selectedIndex = 3;
			switchFragment(fragments[currentIndex], fragments[selectedIndex]);
			currentIndex = selectedIndex;
			break;
		}
	}


}
