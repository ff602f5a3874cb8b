package com.sytabex.XWEducation.other.common.model;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

/**
 * Plain holder for one banner picture. XBanner asks each item for its picture through
 * getXBannerUrl, which returns the img URL, and for its caption through getXBannerTitle; the
 * app's banners have no caption, so that is null.
 */
public class BannerModel implements BaseBannerInfo {
    //图片地址
    private String img;

    public String getImg() {
        return img;
    }
    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public String getXBannerUrl() {
        return img;
    }

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
