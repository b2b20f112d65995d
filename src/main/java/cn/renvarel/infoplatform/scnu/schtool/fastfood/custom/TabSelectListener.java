/*
 * Callback for tab changes; onTabSelected does nothing unless a subclass overrides it.
 */
package cn.renvarel.infoplatform.scnu.schtool.fastfood.custom;

public class TabSelectListener {
	public void onTabSelected(int tabIndex) {

	}
}
