/*
 * Comment item for a place listing with name, address and phone; its heading maps to the inherited
 * title.
 */
package cn.renvarel.infoplatform.scnu.interaction.model;

public final class LifeItem extends CommentItem {
	
	// title 作为 heading
	public final String getHeading() { return this.title; }
	public final void setHeading(String heading) { this.title = heading; }
	
	// 其他信息
	private String name;
	private String address;
	private String phone;
	
	// get & set
    public final void setName(String s) { this.name = s; }
	/**
	 * The address is also copied into the inherited location, so getLocation matches getAddress
	 * after this call.
	 */
	public final void setAddress(String address) { this.address = address; setLocation(address); }
	public final void setPhone(String phone) { this.phone = phone; }
	
	public final String getName() { return name; }
	public final String getAddress() { return address; }
	public final String getPhone() { return phone; }
	
}
