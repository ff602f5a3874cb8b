/* Stand-in for XBanner (com.stx.xhb.androidx): what one banner page shows. */
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
