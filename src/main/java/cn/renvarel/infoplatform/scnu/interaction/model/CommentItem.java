package cn.renvarel.infoplatform.scnu.interaction.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Shared base for the interaction items. title is package-visible so the subclasses can expose it
 * under their own heading accessors.
 */
public class CommentItem implements Serializable {
	String title;
	
	private String category;
	private String tag;
	private String author;
	private String avatar;
	private String time;
	
	private String location;
	private String content;
	
	/**
	 * Reply count is held as a string and is never parsed here.
	 */
	private String replyCount;
	private String status;
	
	private boolean top;
	private boolean visible;
	private boolean liked;
	private boolean collected;
	private boolean followed;
	
	private String shareUrl;
	/**
	 * Raw lists, so element types are not checked here and callers cast on read.
	 */
	private ArrayList attachments;
	private ArrayList replies;
	
	// get & set
	public final void setCategory(String category) { this.category = category; }
	public final void setTag(String tag) { this.tag = tag; }
	public final void setAuthor(String author) { this.author = author; }
	public final void setAvatar(String avatar) { this.avatar = avatar; }
	public final void setTime(String time) { this.time = time; }
	public final void setLocation(String location) { this.location = location; }
	public final void setContent(String content) { this.content = content; }
	public final void setReplyCount(String replyCount) { this.replyCount = replyCount; }
	public final void setStatus(String status) { this.status = status; }
	public final void setTop(boolean top) { this.top = top; }
	public final void setVisible(boolean visible) { this.visible = visible; }
	public final void setLiked(boolean liked) { this.liked = liked; }
	public final void setCollected(boolean collected) { this.collected = collected; }
	public final void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }
	public final void setAttachments(ArrayList attachments) { this.attachments = attachments; }
	public final void setReplies(ArrayList replies) { this.replies = replies; }
	/**
	 * setTitle and the subclasses' setHeading write the same field.
	 */
	public final void setTitle(String s) { this.title = s; }
	
	public final String getCategory() { return category; }
	public final String getTag() { return tag; }
	public final String getAuthor() { return author; }
	public final String getAvatar() { return avatar; }
	public final String getTime() { return time; }
	public final String getLocation() { return location; }
	public final String getContent() { return content; }
	public final String getReplyCount() { return replyCount; }
	public final String getStatus() { return status; }
	public final boolean getTop() { return top; }
	public final boolean getVisible() { return visible; }
	public final boolean getLiked() { return liked; }
	public final boolean getCollected() { return collected; }
	public final boolean getFollowed() { return followed; }
	public final String getShareUrl() { return shareUrl; }
	public final ArrayList getAttachments() { return attachments; }
	public final ArrayList getReplies() { return replies; }
	public final String getTitle() { return this.title; }
}
