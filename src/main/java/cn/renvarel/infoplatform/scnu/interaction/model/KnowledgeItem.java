/*
 * Comment item for an event or question entry. Its heading and question both read the inherited
 * title, and it adds venue, organizer, schedule, participants, software info and two flags.
 */
package cn.renvarel.infoplatform.scnu.interaction.model;

import java.util.ArrayList;

public final class KnowledgeItem extends CommentItem {
	
	// title 作为 heading
	public final String getHeading() { return this.title; }
	public final void setHeading(String heading) { this.title = heading; }
	
	// 其他信息
	private String venue;
	private String organizer;
	private String schedule;
	/**
	 * registered and solved have no setters, so they stay false unless deserialization restores
	 * them.
	 */
	private boolean registered;
	private ArrayList participants;

	// get & set
    public final void setVenue(String s) { this.venue = s; }
    public final void setParticipants(ArrayList participants) { this.participants = participants; }
	public final void setOrganizer(String organizer) { this.organizer = organizer; }
	public final void setSchedule(String schedule) { this.schedule = schedule; }
	
	public final String getVenue() { return venue; }
    public final String getOrganizer() { return organizer; }
    public final String getSchedule() { return schedule; }
    public final boolean getRegistered() { return registered; }
    public final ArrayList getParticipants() { return participants; }
	
	private String softwareInfo;
	private boolean solved;
	public final void setSoftwareInfo(String softwareInfo) { this.softwareInfo = softwareInfo; }
	public final String getSoftwareInfo() { return softwareInfo; }
	public final boolean isSolved() { return solved; }
	/**
	 * getQuestion returns the same title as getHeading, and setHeading changes both.
	 */
	public final String getQuestion() { return this.title; }
	
}
