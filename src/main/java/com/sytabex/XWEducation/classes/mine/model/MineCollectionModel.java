package com.sytabex.XWEducation.classes.mine.model;

/**
 * Plain holder for one collected item, shared by the two collection lists: the course fields are
 * read by MineColletionLeftAdapter, the institution fields by MineColletionRightAdapter, and id
 * (the course or institution id) opens the detail screen and uncollects the item.
 * discount_price is never null: it starts as "免费" and a null set keeps "免费". The counts are
 * plain ints, 0 when never set.
 */
public class MineCollectionModel {
    private String id;
    //课程名称
    private String subject_name;
    //报名时间
    private String start_time;
    //学段
    private String subject;
    //课程费用
    private String subject_money;
    //折扣价格（显示的价格，"免费" 表示免费）
    private String discount_price = "免费";
    //招生
    private int recruit_num;
    //报名
    private int enroll_num;
    //课程或机构图片
    private String subject_img;
    //机构名称
    private String services_name;
    //机构性质
    private String services_type;
    //机构课程数
    private String subject_num;
    //收藏数
    private String collection_num;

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
    public String getStart_time() {
        return start_time;
    }
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
    public String getSubject() {
        return subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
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
        this.discount_price = discount_price != null ? discount_price : "免费";
    }
    public int getRecruit_num() {
        return recruit_num;
    }
    public void setRecruit_num(int recruit_num) {
        this.recruit_num = recruit_num;
    }
    public int getEnroll_num() {
        return enroll_num;
    }
    public void setEnroll_num(int enroll_num) {
        this.enroll_num = enroll_num;
    }
    public String getSubject_img() {
        return subject_img;
    }
    public void setSubject_img(String subject_img) {
        this.subject_img = subject_img;
    }
    public String getServices_name() {
        return services_name;
    }
    public void setServices_name(String services_name) {
        this.services_name = services_name;
    }
    public String getServices_type() {
        return services_type;
    }
    public void setServices_type(String services_type) {
        this.services_type = services_type;
    }
    public String getSubject_num() {
        return subject_num;
    }
    public void setSubject_num(String subject_num) {
        this.subject_num = subject_num;
    }
    public String getCollection_num() {
        return collection_num;
    }
    public void setCollection_num(String collection_num) {
        this.collection_num = collection_num;
    }
}
