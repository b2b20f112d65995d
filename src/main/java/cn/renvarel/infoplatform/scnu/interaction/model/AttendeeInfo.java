/*
 * Comment item with a summary. Its heading is stored in the inherited title field, so getTitle and
 * getHeading agree.
 */
package cn.renvarel.infoplatform.scnu.interaction.model;

public final class AttendeeInfo extends CommentItem {
	
	// title 作为 heading
    public final String getHeading() { return this.title; }
    public final void setHeading(String heading) { this.title = heading; }
	
	private String summary;
   
   public final String getSummary() {
		return summary;
   }
   
   public final void setSummary(String summary) {
		this.summary = summary;
   }

}
