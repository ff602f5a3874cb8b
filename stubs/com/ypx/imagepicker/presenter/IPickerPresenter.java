/*
 * Stand-in for the YImagePicker library (com.ypx.imagepicker): the app's hook for drawing picker
 * thumbnails. The stand-in hands picking to the system's own screens, which draw their own
 * thumbnails, so it keeps the presenter without calling it.
 */
package com.ypx.imagepicker.presenter;

import android.view.View;

import com.ypx.imagepicker.bean.ImageItem;

public interface IPickerPresenter {
    /** Shows item in view (an ImageView); size is the wanted pixel size, fromPreview true on the large preview. */
    void displayImage(View view, ImageItem item, int size, boolean fromPreview);
}
