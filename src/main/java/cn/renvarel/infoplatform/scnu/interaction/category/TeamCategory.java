/*
 * Category whose type is always "team"; the team join and cancel threads post through its client.
 */
package cn.renvarel.infoplatform.scnu.interaction.category;

public final class TeamCategory extends Category {

	public TeamCategory() {
		super("team");
	}

}
