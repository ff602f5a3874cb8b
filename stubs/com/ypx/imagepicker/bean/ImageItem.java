/* Stand-in for the YImagePicker library (com.ypx.imagepicker): one picked (and cropped) image. */
package com.ypx.imagepicker.bean;

public class ImageItem {
    /** Absolute path of the image file. */
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
