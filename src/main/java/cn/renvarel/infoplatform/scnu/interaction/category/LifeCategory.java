/*
 * Category whose type string is always "life", with a fresh client of its own.
 */
package cn.renvarel.infoplatform.scnu.interaction.category;

public final class LifeCategory extends Category {

	public LifeCategory() {
		super("life");
	}
}
