/* Stand-in for the PictureViewer library (com.SuperKotlin.pictureviewer): what ImagePagerActivity shows, built with PictureConfig.Builder. */
package com.SuperKotlin.pictureviewer;

import java.util.ArrayList;

public class PictureConfig {
    /** Picture URLs or file paths. */
    public final ArrayList<String> list;
    public final int position;
    /** Folder name under the app's pictures folder that downloads go to. */
    public final String downloadPath;
    public final boolean isShowNumber;
    public final boolean needDownload;
    /** Drawable shown while a picture loads and when it fails; 0 = none. */
    public final int placeHolder;

    private PictureConfig(Builder b) {
        list = b.list != null ? b.list : new ArrayList<String>();
        position = b.position;
        downloadPath = b.downloadPath;
        isShowNumber = b.isShowNumber;
        needDownload = b.needDownload;
        placeHolder = b.placeHolder;
    }

    public static class Builder {
        private ArrayList<String> list;
        private int position;
        private String downloadPath = "pictureviewer";
        private boolean isShowNumber = true;
        private boolean needDownload;
        private int placeHolder;

        public Builder setListData(ArrayList<String> list) {
            this.list = list;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        public Builder setIsShowNumber(boolean isShowNumber) {
            this.isShowNumber = isShowNumber;
            return this;
        }

        public Builder needDownload(boolean needDownload) {
            this.needDownload = needDownload;
            return this;
        }

        public Builder setPlacrHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}
