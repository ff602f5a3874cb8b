package com.sytabex.XWEducation.classes.found.model;

/**
 * Plain holder for one user who liked an article. The tag lists reuse it and carry the tag text
 * in user_name. Both fields start as null.
 */
public class FoundLikeModel {
    //用户头像
    private String user_avatar;
    //用户名
    private String user_name;

    public String getUser_avatar() {
        return user_avatar;
    }
    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }
    public String getUser_name() {
        return user_name;
    }
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
