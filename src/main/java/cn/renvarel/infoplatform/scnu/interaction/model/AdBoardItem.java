/*
 * Plain data for one ad entry: image URL, title and detail content URL.
 */
package cn.renvarel.infoplatform.scnu.interaction.model;

public final class AdBoardItem {
	public String imageUrl;
	public String title;
	public String contentUrl;
}
