/*
 * Describes one association, filled through paired setters and passed in Intents and Bundles as a
 * Parcelable. writeToParcel and CREATOR must use the same fields in the same order with the same
 * types. A new field must go into both at the same position, or every later field reads the wrong
 * data. latestTime is kept as text and parsed only in getLatestTime.
 */
package cn.renvarel.infoplatform.scnu.association.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.renvarel.infoplatform.scnu.association.util.DateUtils;

import java.text.ParseException;

/**
 * 一个社团。服务器字段（asso_no、asso_name、asso_type…）与本地表列名各有一套 setter，指向同一字段；
 * 放进 Intent 和 Bundle 时按 Parcelable 传递。
 */
public class Association implements Parcelable {

	private String id;
	private String name;
	private String headUrl;
	private String introduction;
	/**
	 * One counter behind setUnreadCount, setNewArticleCount, getUnreadCount and
	 * getNewMessageCount.
	 */
	private int unreadCount;
	private String latestArticle;
	private String latestTime;
	private int category;
	private String registerTime;
	private int attentionNum;
	/**
	 * Marks an association that the A-Z screen also lists in its recommended group.
	 */
	private boolean top;

	public String getId() {
		return id;
	}

	public String getAssoNo() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAssoNo(String assoNo) {
		this.id = assoNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAssoName(String assoName) {
		this.name = assoName;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public void setAssoHeadUrl(String assoHeadUrl) {
		this.headUrl = assoHeadUrl;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setAssoIntroduction(String assoIntroduction) {
		this.introduction = assoIntroduction;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public int getNewMessageCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public void setNewArticleCount(int newArticleCount) {
		this.unreadCount = newArticleCount;
	}

	public String getLatestMessage() {
		return latestArticle;
	}

	public void setLatestArticle(String latestArticle) {
		this.latestArticle = latestArticle;
	}

	/**
	 * 最新一条的时间（毫秒）；没有文章或时间无法解析时为 0。
	 */
	public long getLatestTime() {
		try {
			// Parses with DateUtils.dateTimeFormat. A null value gives 0 here, and an unparseable
			// one gives 0 through the catch below.
			return latestTime == null ? 0 : DateUtils.dateTimeFormat.parse(latestTime).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	public void setLatestTime(String latestTime) {
		this.latestTime = latestTime;
	}

	public int getCategory() {
		return category;
	}

	public void setAssoType(int assoType) {
		this.category = assoType;
	}

	public void setRegisterTime(String registerTime) {
		this.registerTime = registerTime;
	}

	public void setAttentionNum(int attentionNum) {
		this.attentionNum = attentionNum;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(name);
		out.writeString(headUrl);
		out.writeString(introduction);
		out.writeInt(unreadCount);
		out.writeString(latestArticle);
		out.writeString(latestTime);
		out.writeInt(category);
		out.writeString(registerTime);
		out.writeInt(attentionNum);
		// The boolean is written as 1 or 0 because Parcel has no boolean write here. It is read
		// back by comparing with 1.
		out.writeInt(top ? 1 : 0);
	}

	/**
	 * Reads in the exact writeToParcel order: id, name, headUrl, introduction, unreadCount,
	 * latestArticle, latestTime, category, registerTime, attentionNum, top.
	 */
	public static final Parcelable.Creator<Association> CREATOR = new Parcelable.Creator<Association>() {
		@Override
		public Association createFromParcel(Parcel in) {
			Association a = new Association();
			a.id = in.readString();
			a.name = in.readString();
			a.headUrl = in.readString();
			a.introduction = in.readString();
			a.unreadCount = in.readInt();
			a.latestArticle = in.readString();
			a.latestTime = in.readString();
			a.category = in.readInt();
			a.registerTime = in.readString();
			a.attentionNum = in.readInt();
			// Any value other than 1 reads as false.
			a.top = in.readInt() == 1;
			return a;
		}

		@Override
		public Association[] newArray(int size) {
			return new Association[size];
		}
	};
}
