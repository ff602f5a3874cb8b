/*
 * Holds one course's listing data as a plain bean (name, cover image, start time, prices, school
 * stage, recruit and enrolment counts, status), each behind a getter and setter that store and
 * return the value unchanged.
 */
package com.sytabex.XWEducation.other.common.model;

public class CourseModel {
    /**
     * The accessors for this field are getID and setID, spelled with a capital ID, unlike the
     * field name and the other accessors.
     */
    private String id;
    //课程名称
    private String subject_name;
    //标题图
    private String subject_img;
    //时间
    private String start_time;
    //课程费用
    private String subject_money;
    //折扣价格
    private String discount_price;
    //学段
    private String subject;
    //招生
    private Integer recruit_num;
    //报名
    private Integer enroll_num;
    //课程状态
    private Integer subject_status;
    public String getID(){
        return id;
    }
    public void setID(String id){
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
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Money and discount price are held as strings exactly as set, so any numeric comparison or
     * arithmetic must parse them first.
     */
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

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Counts and status are boxed Integers: they stay null until set, so unboxing them into an int
     * before the setter has run throws NullPointerException.
     */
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
