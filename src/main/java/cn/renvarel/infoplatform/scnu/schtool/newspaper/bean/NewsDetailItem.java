/*
 * Holds the detailed fields of one item as mutable strings with plain getters and setters: the
 * article data plus a user's photo, number, name and up and down counts. It is Serializable, so an
 * instance can travel whole inside a Bundle or Intent extra, and every field stays null until set.
 */
package cn.renvarel.infoplatform.scnu.schtool.newspaper.bean;

import java.io.Serializable;

/**
 * 新闻详情类:该类用于存储新闻详细信息
 */
public final class NewsDetailItem implements Serializable {

    private String title;   //新闻标题
    private String url;     //新闻URL地址
    /**
     * Named time here where NewsContent uses date, so any copy between the two classes must map
     * date to time by hand.
     */
    private String time;    //发表时间
    private String source;  //新闻来源
    private String author;  //作者
    private String summary; //摘要信息
    private String imageUrl;    //新闻首图地址
    private String content; //新闻正文，包括段落格式和图片在内
    private String id;      //评论id(rm_id)
    /**
     * Stored as given; nothing here checks whether it is a URL or a file path.
     */
    private String userPhoto;
    private String userNo;
    private String userName;
    /**
     * Up and down counts are kept as the strings given, not parsed, so they may hold any text,
     * including null.
     */
    private String upCount;
    private String downCount;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setUserNo(String userNo) {
        this.userNo = userNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUpCount() {
        return upCount;
    }

    public void setUpCount(String upCount) {
        this.upCount = upCount;
    }

    public String getDownCount() {
        return downCount;
    }

    public void setDownCount(String downCount) {
        this.downCount = downCount;
    }

    public String getTime() {
        return time;
    }
    
    public String getTitle() {
        return title;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    
}
