/*
 * Plain holder with public mutable fields and no logic: code that parses server replies fills it,
 * and lists and profiles read it directly.
 */
package cn.renvarel.infoplatform.scnu.interaction.model;

/**
 * A user as the attention list and the profile show them: number, name, avatar, the relation to
 * the current user (attentionType "1" mutual, "2" public follow, "3" secret follow, "4"/"5"
 * followed by them), a new-message flag and the profile details.
 */
public class BaseItem {
	public String userNo;
	public String userName;
	public String headImageUrl;
	/**
	 * Kept as the server's string code, so compare it with "1" through "5", not with numbers.
	 */
	public String attentionType;
	public boolean hasNewMsg;
	public boolean publisher;
	public boolean verified;
	public String signature;
	public String gender;
	public String school;
	public String academy;
	public String major;
	public String grade;
}
