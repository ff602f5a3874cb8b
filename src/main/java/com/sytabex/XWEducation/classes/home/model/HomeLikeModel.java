/*
 * Plain data bean with six String fields and three boxed Integer fields, read and written only
 * through getters and setters and holding no logic of its own. Both prices are kept as text. The
 * counts and status stay null until they are set.
 */
package com.sytabex.XWEducation.classes.home.model;

public class HomeLikeModel {

    /**
     * subject_money and discount_price are Strings, so any price arithmetic needs the caller to
     * parse them first.
     */
    private String id,subject_img,subject_name,subject_money,discount_price,subject_type;
    /**
     * Boxed Integers start as null, so unboxing an unset value into an int throws a
     * NullPointerException.
     */
    private Integer recruit_num,enroll_num,subject_status;

    /**
     * The accessor is named getID/setID, unlike the underscore-style names of the other accessors,
     * so any name-based mapping has to use ID.
     */
    public String getID() {
        return id;
    }
    public void setID(String id) {
        this.id = id;
    }
    public String getSubject_name() {
        return subject_name;
    }
    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }
    public String getSubject_img() {
        return subject_img;
    }
    public void setSubject_img(String subject_img) {
        this.subject_img = subject_img;
    }
    public String getSubject_money() {
        return subject_money;
    }
    public void setSubject_money(String subject_money) {
        this.subject_money = subject_money;
    }
    public String getDiscount_price() {
        return discount_price;
    }
    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }
    public String getSubject_type() {
        return subject_type;
    }
    public void setSubject_type(String subject_type) {
        this.subject_type = subject_type;
    }
    public Integer getRecruit_num() {
        return recruit_num;
    }
    public void setRecruit_num(Integer recruit_num) {
        this.recruit_num = recruit_num;
    }
    public Integer getEnroll_num() {
        return enroll_num;
    }
    public void setEnroll_num(Integer enroll_num) {
        this.enroll_num = enroll_num;
    }
    public Integer getSubject_status() {
        return subject_status;
    }
    public void setSubject_status(Integer subject_status) {
        this.subject_status = subject_status;
    }

}
