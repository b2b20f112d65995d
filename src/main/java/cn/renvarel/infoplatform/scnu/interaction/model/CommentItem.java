/*
 * Serializable record for a post, reply or other list entry, holding text fields, flags and lists.
 * Many accessors are aliases that write or read the same field: setReplyTime, setReleaseTime,
 * setJoinedTime and setTime all overwrite one time value, and getItemId and getId return the same
 * id. Subclasses in this package access title directly because it is package-private.
 */
package cn.renvarel.infoplatform.scnu.interaction.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentItem implements Serializable {
	/**
	 * Package-private so the subclasses' heading and question accessors can share it.
	 */
	String title;
	
	private String category;
	private String tag;
	private String author;
	private String avatar;
	private String time;
	
	private String location;
	private String content;
	
	private String replyCount;
	private String status;
	
	private boolean top;
	private boolean visible;
	private boolean liked;
	private boolean collected;
	private boolean followed;
	
	private String shareUrl;
	/**
	 * Raw lists; their element types are not fixed here.
	 */
	private ArrayList attachments;
	private ArrayList replies;
	
	// the list and reply parsers' fields, read by the screens under the names after each setter
	private String id;
	private String userNo;
	private boolean anonymous;
	private boolean publisher;
	private boolean verified;
	private boolean read;
	private String voiceUrl;
	private String voiceLength;
	private String upCount;
	private String readCount;
	/**
	 * Thumbnails and images are separate lists, and each has two setters writing the same list.
	 */
	private ArrayList<String> thumbnails;
	private ArrayList<String> images;
	private ArrayList<String> types;
	private String phoneInfo;
	
	public final void setId(String id) { this.id = id; }
	public final String getId() { return id; }
	public final String getItemId() { return id; }
	public final void setUserNo(String userNo) { this.userNo = userNo; }
	public final String getUserNo() { return userNo; }
	/**
	 * getUserId and getCommentId both return userNo, not id.
	 */
	public final String getUserId() { return userNo; }
	public final String getCommentId() { return userNo; }
	/**
	 * setUserAvatar and setAvatar write the same avatar field, which getAvatar, getUserAvatar and
	 * getHeadImageUrl all read.
	 */
	public final void setUserAvatar(String avatar) { this.avatar = avatar; }
	public final String getHeadImageUrl() { return avatar; }
	public final String getUserAvatar() { return avatar; }
	/**
	 * The nickname setter shares author with setAuthor. getUserName, getUserNickname,
	 * getCreatorName and getAuthor all return it.
	 */
	public final void setUserNickname(String author) { this.author = author; }
	public final String getUserName() { return author; }
	public final String getUserNickname() { return author; }
	public final String getCreatorName() { return author; }
	public final void setAnonymous(boolean anonymous) { this.anonymous = anonymous; }
	public final boolean isAnonymous() { return anonymous; }
	/**
	 * The publisher flag answers both isOwnPost and canViewProfile.
	 */
	public final void setPublisher(boolean publisher) { this.publisher = publisher; }
	public final boolean isOwnPost() { return publisher; }
	public final boolean canViewProfile() { return publisher; }
	/**
	 * verified and followed are private and have no setter, so they keep their default false
	 * unless deserialization restores them.
	 */
	public final boolean isVerified() { return verified; }
	/**
	 * All time setters share one field, so the last call wins: setReleaseTime followed by
	 * setReplyTime leaves the reply time.
	 */
	public final void setReleaseTime(String time) { this.time = time; }
	public final String getReleaseTime() { return time; }
	public final void setReplyTime(String time) { this.time = time; }
	public final String getReplyTime() { return time; }
	public final void setJoinedTime(String time) { this.time = time; }
	public final String getAttendTime() { return time; }
	public final void setVoiceUrl(String voiceUrl) { this.voiceUrl = voiceUrl; }
	public final String getVoiceUrl() { return voiceUrl; }
	/**
	 * The length is read back through getVoiceDuration.
	 */
	public final void setVoiceLength(String voiceLength) { this.voiceLength = voiceLength; }
	public final String getVoiceDuration() { return voiceLength; }
	public final void setThumbnailUrls(ArrayList<String> thumbnails) { this.thumbnails = thumbnails; }
	public final void setThumbs(ArrayList<String> thumbnails) { this.thumbnails = thumbnails; }
	public final ArrayList<String> getThumbnails() { return thumbnails; }
	public final void setImageUrls(ArrayList<String> images) { this.images = images; }
	public final void setImages(ArrayList<String> images) { this.images = images; }
	public final ArrayList<String> getImageUrls() { return images; }
	public final ArrayList<String> getImages() { return images; }
	public final ArrayList<String> getPictures() { return images; }
	/**
	 * Types are read back through getTags, separately from the single tag string.
	 */
	public final void setTypes(ArrayList<String> types) { this.types = types; }
	public final ArrayList<String> getTags() { return types; }
	public final void setPhoneInfo(String phoneInfo) { this.phoneInfo = phoneInfo; }
	public final String getPhoneInfo() { return phoneInfo; }
	public final String getPhoneModel() { return phoneInfo; }
	/**
	 * setUp, setThumbsUp and setLiked all write liked, which four getters read.
	 */
	public final void setUp(boolean liked) { this.liked = liked; }
	public final boolean isUp() { return liked; }
	public final boolean isLiked() { return liked; }
	public final boolean isThumbsUp() { return liked; }
	public final void setThumbsUp(boolean liked) { this.liked = liked; }
	public final void setUpCount(String upCount) { this.upCount = upCount; }
	public final String getUpCount() { return upCount; }
	/**
	 * isDimmed reports the same read flag.
	 */
	public final void setRead(boolean read) { this.read = read; }
	public final boolean isRead() { return read; }
	public final boolean isDimmed() { return read; }
	/**
	 * setBrowseCount and setReadCount store the same counter.
	 */
	public final void setBrowseCount(String readCount) { this.readCount = readCount; }
	public final void setReadCount(String readCount) { this.readCount = readCount; }
	public final String getReadCount() { return readCount; }
	/**
	 * Comment and reply counts share replyCount, so getCommentCount and getReplyCount return the
	 * same value.
	 */
	public final void setCommentCount(String replyCount) { this.replyCount = replyCount; }
	public final String getCommentCount() { return replyCount; }
	/**
	 * Three status setters and setStatus share one field, which getAttendStatus and getStatus both
	 * read.
	 */
	public final void setJoinedStatus(String status) { this.status = status; }
	public final void setAttendStatus(String status) { this.status = status; }
	public final void setAttended(String status) { this.status = status; }
	public final String getAttendStatus() { return status; }
	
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
	 * setTitle writes the same field that the subclasses expose as heading.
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
