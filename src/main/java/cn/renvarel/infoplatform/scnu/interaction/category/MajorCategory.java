/*
 * Category whose type string is always "major", with a fresh client of its own.
 */
package cn.renvarel.infoplatform.scnu.interaction.category;

public final class MajorCategory extends Category {

	public MajorCategory() {
		super("major");
	}
}
