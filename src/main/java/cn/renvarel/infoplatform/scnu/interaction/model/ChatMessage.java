/*
 * Chat line built on CommentItem, adding a description and a type string that marks the sender;
 * all other message data uses the inherited fields.
 */
package cn.renvarel.infoplatform.scnu.interaction.model;

public final class ChatMessage extends CommentItem {
	
    private String description;
    
    public final String getDescription() { return this.description; }
    public final void setDescription(String description) { this.description = description; }
    
    // "0" a message from the other user, "1" one of mine
    private String type;
    public final String getType() { return this.type; }
    public final void setType(String type) { this.type = type; }
    
}
