/*
 * Carries one news entry's text fields as a serializable value built through setters. Two items
 * are equal when their titles are equal, and hashCode also uses only the title. Items with the
 * same title therefore collapse into one entry in hash-based sets and maps.
 */
package cn.renvarel.infoplatform.scnu.schtool.news.adapter;

import java.io.Serializable;

public final class NewsItem implements Serializable {
	private String id;
	private String title;
	private String summary;
	private String link;
	private String category;
	private String time;
	private String department;
	
	public NewsItem(){
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDepartment() {
		return department;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getCategory() {
		return category;
	}

	public void setTime(String time) {
		this.time = time;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	/**
	 * Objects of other types, and null, are never equal to a NewsItem.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof NewsItem) {
			return this.title.equals(((NewsItem)o).title);
		}
		return false;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setCategory(String category) {
		this.category = category;
	}
	@Override
	public int hashCode(){
		// The hash comes from the title, the same field that equality rests on.
		return title == null ? 0 : title.hashCode();
	}
	
}
