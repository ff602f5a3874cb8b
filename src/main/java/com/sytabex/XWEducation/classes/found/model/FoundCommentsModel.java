/*
 * Carries one comment's fields as plain strings, including its time, the article it belongs to and
 * the commenter's avatar, with no parsing or checks.
 */
package com.sytabex.XWEducation.classes.found.model;

/**
 * Plain holder for one comment on an article; every field starts as null.
 */
public class FoundCommentsModel {
    /**
     * Every field is a String, so create_time keeps whatever text was set and no date formatting
     * happens here; a field never set reads back as null.
     */
    private String id;
    //评论人
    private String user_name;
    //所属文章
    private String article_id;
    //评论时间
    private String create_time;
    //评论内容
    private String content;
    //评论人头像
    private String user_avatar;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getUser_name() {
        return user_name;
    }
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
    public String getArticle_id() {
        return article_id;
    }
    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }
    public String getCreate_time() {
        return create_time;
    }
    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getUser_avatar() {
        return user_avatar;
    }
    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }
}
