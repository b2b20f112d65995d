/*
 * Comment item for a team or activity entry, with contact details, an end time and enrolment
 * counts; its heading maps to the inherited title.
 */
package cn.renvarel.infoplatform.scnu.interaction.model;

public final class ModuleTeamItem extends CommentItem {
	
	// title 作为 heading
	public final String getHeading() { return this.title; }
	public final void setHeading(String heading) { this.title = heading; }
	
	// 其他信息
	private String name;
	private String address;
	private String phone;
	private String website;
	private String email;
	private String fax;
	private String notes;
	
	// get & set
    public final void setName(String s) { this.name = s; }
	/**
	 * setAddress stores only address, while setHoldAddress writes only the inherited location, so
	 * the two setters fill different fields.
	 */
	public final void setAddress(String address) { this.address = address; }
	public final void setPhone(String phone) { this.phone = phone; }
	public final void setWebsite(String website) { this.website = website; }
	public final void setEmail(String email) { this.email = email; }
	public final void setFax(String fax) { this.fax = fax; }
	public final void setNotes(String notes) { this.notes = notes; }
	
	public final String getName() { return name; }
	public final String getAddress() { return address; }
	public final String getPhone() { return phone; }
	public final String getWebsite() { return website; }
	public final String getEmail() { return email; }
	public final String getFax() { return fax; }
	public final String getNotes() { return notes; }
	
	/**
	 * The end time and the counts are kept as strings; nothing in this class parses them.
	 */
	private String endTime;
	private String limitCount;
	private String attendedCount;
	private String applyCount;
	public final void setHoldAddress(String address) { setLocation(address); }
	public final void setEndTime(String endTime) { this.endTime = endTime; }
	public final String getEndTime() { return endTime; }
	public final void setLimitCount(String limitCount) { this.limitCount = limitCount; }
	public final String getLimitCount() { return limitCount; }
	/**
	 * getLimitCount and getLimitedCount return the same value.
	 */
	public final String getLimitedCount() { return limitCount; }
	public final void setAttendedCount(String attendedCount) { this.attendedCount = attendedCount; }
	public final String getAttendedCount() { return attendedCount; }
	/**
	 * applyCount has a setter but no getter in this class.
	 */
	public final void setApplyCount(String applyCount) { this.applyCount = applyCount; }
}
