package cn.renvarel.infoplatform.scnu.interaction.model;

/**
 * Comment item with an extra free-text description.
 */
public final class ChatMessage extends CommentItem {
	
    private String description;
    
    public final String getDescription() { return this.description; }
    public final void setDescription(String description) { this.description = description; }
    
}
