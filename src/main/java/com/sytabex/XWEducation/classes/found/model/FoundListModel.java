package com.sytabex.XWEducation.classes.found.model;

/**
 * Plain holder for one article of the found list. The text fields start as null; liked is a plain
 * int (0 when never set) and isLiked a plain boolean (false when never set), so neither is null.
 */
public class FoundListModel {
    private String id;
    //作者
    private String name;
    //封面图
    private String img_url;
    //标题
    private String description;
    //作者头像
    private String avatar;
    //分享的内容id和类型
    private String share_id;
    private String share_type;
    //点赞数
    private int liked;
    //当前用户是否已点赞
    private boolean isLiked;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getImg_url() {
        return img_url;
    }
    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getAvatar() {
        return avatar;
    }
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
    public String getShare_id() {
        return share_id;
    }
    public void setShare_id(String share_id) {
        this.share_id = share_id;
    }
    public String getShare_type() {
        return share_type;
    }
    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }
    public int getLiked() {
        return liked;
    }
    public void setLiked(int liked) {
        this.liked = liked;
    }
    public boolean getIsLiked() {
        return isLiked;
    }
    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }
}
