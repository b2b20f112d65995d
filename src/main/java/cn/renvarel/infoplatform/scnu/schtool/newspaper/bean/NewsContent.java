/*
 * Holds one news list entry as plain mutable fields, read and written through getters and setters
 * with no checks or defaults beyond Java's own (null strings, false flags). It implements
 * Serializable, so ItemClickListener can hand a whole instance to NewsDetailActivity as the
 * "newsContent" Intent extra.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.bean;

import java.io.Serializable;

/**
 * 新闻标题类
 */
public final class NewsContent implements Serializable {

    private String title;   //新闻标题
    private String url;     //新闻URL地址
    private String date;    //发表时间
    private String source;  //新闻来源
    private String author;  //作者
    private String summary; //摘要信息
    private String imageUrl;    //首图地址
    private String content; //新闻正文，包括段落格式和图片在内
    /**
     * Starts false in each new instance and changes only through setRead.
     */
    private boolean read;
    private String id;      //报刊id(np_id)
    /**
     * Read through hasImage() rather than a get or is accessor, so bean tools that look for
     * getHasImage or isHasImage will not find it.
     */
    private boolean hasImage;
    private String publisher;
    /**
     * Both counts are kept exactly as the strings given; nothing here parses them, so callers that
     * need numbers must convert them and handle non-numeric text or null.
     */
    private String browseCount;
    private String commentCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean hasImage() {
        return hasImage;
    }

    public void setHasImage(boolean hasImage) {
        this.hasImage = hasImage;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setRead(boolean read) {
        this.read = read;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    
    public boolean isRead() {
        return read;
    }

    public String getUrl() {
        return url;
    }
    
    public void setDate(String date) {
        this.date = date;
    }
    
    public String getDate() {
        return date;
    }
    
    public void setSource(String source) {
        this.source = source;
    }
    
    public String getSource() {
        return source;
    }
    
    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }
    
    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }
    
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
    
    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
    
}
