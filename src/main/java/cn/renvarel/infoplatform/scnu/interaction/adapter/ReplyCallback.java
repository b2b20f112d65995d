package cn.renvarel.infoplatform.scnu.interaction.adapter;

/**
 * the callback when the item's reply button is clicked
 */
public interface ReplyCallback {
	/**
	 * n is the list position of the clicked row, and 0 is the header.
	 */
	void onReplyClicked(int n);
}
