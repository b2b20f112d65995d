/*
 * Comment item for a major or department listing with name, address, phone, members, academy and
 * major; its heading maps to the inherited title.
 */
package cn.renvarel.infoplatform.scnu.interaction.model;

import java.util.ArrayList;

public final class MajorItem extends CommentItem {
	
	// title 作为 heading
	public final String getHeading() { return this.title; }
	public final void setHeading(String heading) { this.title = heading; }

	// 其他信息
	private String name;
	private String address;
	private String phone;
	private ArrayList members;
	
	// get & set
    public final void setName(String s) { this.name = s; }
    public final void setMembers(ArrayList members) { this.members = members; }
	/**
	 * Unlike LifeItem, this setter does not copy the address into the inherited location.
	 */
	public final void setAddress(String address) { this.address = address; }
	public final void setPhone(String phone) { this.phone = phone; }
	
	public final String getName() { return name; }
	public final String getAddress() { return address; }
	public final String getPhone() { return phone; }
	public final ArrayList getMembers() { return members; }
	
	private String academy;
	private String major;
	public final void setAcademy(String academy) { this.academy = academy; }
	public final String getAcademy() { return academy; }
	/**
	 * The major is read back only through getSpecialty.
	 */
	public final void setMajor(String major) { this.major = major; }
	public final String getSpecialty() { return major; }
	
}
