/* Stand-in for the YImagePicker library (com.ypx.imagepicker): receives the picked images (empty when the image could not be read). */
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface OnImagePickCompleteListener {
    void onImagePickComplete(ArrayList<ImageItem> items);
}
