/*
 * Reacts to tab changes reported by the FragmentTabSwitcher. Every selection is printed to
 * standard output, and selecting index 2 tells the cart to refresh.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.activity;

import cn.renvarel.infoplatform.scnu.schtool.fastfood.custom.FragmentTabSwitcher;

final class HomeTabListener extends cn.renvarel.infoplatform.scnu.schtool.fastfood.custom.TabSelectListener {
	final Fastfood home;
	private final FragmentTabSwitcher tabs;

	@Override
	public final void onTabSelected(int checkedIndex ){
		System.out.println("Extra----" + " " + checkedIndex + " checked!!!" + " ");
		// The cast needs the switcher's current fragment to already be the CartFragment, which
		// sits at index 2 in Fastfood.fragments.
		if ( checkedIndex == 2)
		{
			// 刷新
			((CartFragment) this.tabs.getCurrentFragment()).refreshCart();
			
		}
	}
	
	HomeTabListener(Fastfood fastfood,
			FragmentTabSwitcher switcher) {
		this.home = fastfood;
		this.tabs = switcher;
	}
}
