/*
 * Base item carrying display text and a pinned flag.
 */
package cn.renvarel.infoplatform.scnu.interaction.model;

public final class AttentionUser extends BaseItem {
	public String text;
	public boolean pinned;
}
