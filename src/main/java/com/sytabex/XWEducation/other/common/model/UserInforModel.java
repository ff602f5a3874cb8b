package com.sytabex.XWEducation.other.common.model;

/**
 * Plain holder for the logged-in user's profile; every field starts as null.
 */
public class UserInforModel {
    private String id;
    //昵称
    private String name;
    //手机号
    private String tell;
    //头像
    private String avatar;

    public String getID() {
        return id;
    }
    public void setID(String id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getTell() {
        return tell;
    }
    public void setTell(String tell) {
        this.tell = tell;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
