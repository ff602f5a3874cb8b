/*
 * Carries one teacher's id, name, post, avatar and introduction as plain fields; each setter
 * stores its argument as given, null included, and the matching getter returns it unchanged, with
 * no checks or conversion.
 */
package com.sytabex.XWEducation.other.common.model;

/**
 * Plain holder for one teacher of an institution; every field starts as null.
 */
public class TeacherModel {
    private String id;
    //姓名
    private String name;
    //职位
    private String post;
    //头像
    private String avatar;
    //简介
    private String introduction;

    /**
     * The id accessors are spelled getID and setID, so callers use those names rather than getId.
     */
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
    public String getPost() {
        return post;
    }
    public void setPost(String post) {
        this.post = post;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getIntroduction() {
        return introduction;
    }
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
