/*
 * Serializable so the article travels as the "article" extra between the content and comment
 * screens. Each field has two setter names for two sources, and the last setter called wins.
 * Several getter pairs return the same field: getHeadUrl and getAssociationHeadUrl, getContentUrl
 * and getMessage, getArticleId and the public id.
 */
package cn.renvarel.infoplatform.scnu.association.entity;

import java.io.Serializable;

/**
 * 社团文章（type 0）或社团留言（type 1，文字存在 contentUrl 中）。
 * 服务器字段名（aa_id、asso_no、reply_count…）与本地表列名各有一套 setter，指向同一字段。
 */
public class Article implements Serializable {

	/**
	 * Fixed so that a serialized instance reads back as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Public, and read directly as article.id by the comment screen.
	 */
	public String id;
	public String associationId;
	private String associationName;
	private String headUrl;
	private String titleImageUrl;
	private String title;
	private String digest;
	private String contentUrl;
	private String editTime;
	private int browseCount;
	private int commentCount;
	private int type;

	public String getArticleId() {
		return id;
	}

	public void setArticleId(String articleId) {
		this.id = articleId;
	}

	public void setAaId(String aaId) {
		this.id = aaId;
	}

	public String getAssociationId() {
		return associationId;
	}

	public void setAssociationId(String associationId) {
		this.associationId = associationId;
	}

	public void setAssoNo(String assoNo) {
		this.associationId = assoNo;
	}

	public String getAssociationName() {
		return associationName;
	}

	public void setAssociationName(String associationName) {
		this.associationName = associationName;
	}

	public void setAssoName(String assoName) {
		this.associationName = assoName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public String getAssociationHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setAssoHeadUrl(String assoHeadUrl) {
		this.headUrl = assoHeadUrl;
	}

	public String getTitleImageUrl() {
		return titleImageUrl;
	}

	public void setTitleImageUrl(String titleImageUrl) {
		this.titleImageUrl = titleImageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	/**
	 * Returns the same value as getContentUrl; it reads as message text only for type 1.
	 */
	public String getMessage() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public void setContent(String content) {
		this.contentUrl = content;
	}

	public String getEditTime() {
		return editTime;
	}

	public void setEditTime(String editTime) {
		this.editTime = editTime;
	}

	public void setDate(String date) {
		this.editTime = date;
	}

	public int getBrowseCount() {
		return browseCount;
	}

	public void setBrowseCount(int browseCount) {
		this.browseCount = browseCount;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setReplyCount(int replyCount) {
		this.commentCount = replyCount;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * state writes the same field as type, so the type can come from either setter.
	 */
	public void setState(int state) {
		this.type = state;
	}
}
