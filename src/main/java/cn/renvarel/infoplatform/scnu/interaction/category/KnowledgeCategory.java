/*
 * Category whose type string is always "knowledge", with a fresh client of its own.
 */
package cn.renvarel.infoplatform.scnu.interaction.category;

public final class KnowledgeCategory extends Category {

	public KnowledgeCategory() {
		super("knowledge");
	}

}
