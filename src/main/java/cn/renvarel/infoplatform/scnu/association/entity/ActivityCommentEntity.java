/*
 * Holds one comment. setTime and setPublishTime both write time, and the last call wins.
 * associationId, articleId and userNo can be set but have no getters here.
 */
package cn.renvarel.infoplatform.scnu.association.entity;

/**
 * 社团文章的一条评论；服务器字段 user_avatar、user_nickname、publish_time 分别存为 headUrl、username、time。
 */
public class ActivityCommentEntity {

	private String content;
	private String associationId;
	private String articleId;
	private String time;
	private String headUrl;
	private String username;
	private String userNo;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setAssociationId(String associationId) {
		this.associationId = associationId;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setPublishTime(String publishTime) {
		this.time = publishTime;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setUserAvatar(String userAvatar) {
		this.headUrl = userAvatar;
	}

	public String getUsername() {
		return username;
	}

	public void setUserNickname(String userNickname) {
		this.username = userNickname;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
}
