/*
 * Stand-in for the YImagePicker library (com.ypx.imagepicker): withMulti(presenter)...crop(activity,
 * listener) picks one image from the system's picker, takePhotoAndCrop(...) takes one with the
 * system camera; both go through activity.PickerActivity, which centre-crops the image to the crop
 * ratio (1:1 unless set), saves it as a JPEG and hands it to the listener as one ImageItem.
 */
package com.ypx.imagepicker;

import android.app.Activity;

import com.ypx.imagepicker.activity.PickerActivity;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class ImagePicker {
    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    public static void takePhotoAndCrop(Activity activity, IPickerPresenter presenter, CropConfig config, OnImagePickCompleteListener listener) {
        PickerActivity.start(activity, true, null, config, listener);
    }

    public static class MultiPickerBuilder {
        private final IPickerPresenter presenter;
        private final CropConfig cropConfig = new CropConfig();
        private final Set<MimeType> mimeTypes = EnumSet.allOf(MimeType.class);
        /** Grid columns and camera tile belong to the library's own grid; the system picker has its own. */
        private int columnCount = 4;
        private boolean showCamera;

        MultiPickerBuilder(IPickerPresenter presenter) {
            this.presenter = presenter;
        }

        public MultiPickerBuilder setColumnCount(int count) {
            columnCount = count;
            return this;
        }

        public MultiPickerBuilder mimeTypes(Set<MimeType> types) {
            mimeTypes.clear();
            mimeTypes.addAll(types);
            return this;
        }

        public MultiPickerBuilder filterMimeTypes(MimeType... types) {
            mimeTypes.removeAll(Arrays.asList(types));
            return this;
        }

        public MultiPickerBuilder showCamera(boolean show) {
            showCamera = show;
            return this;
        }

        public MultiPickerBuilder cropSaveInDCIM(boolean saveInDCIM) {
            cropConfig.saveInDCIM(saveInDCIM);
            return this;
        }

        public MultiPickerBuilder cropRectMinMargin(int margin) {
            cropConfig.setCropRectMargin(margin);
            return this;
        }

        public MultiPickerBuilder cropStyle(int style) {
            cropConfig.setCropStyle(style);
            return this;
        }

        public MultiPickerBuilder cropGapBackgroundColor(int color) {
            cropConfig.setCropGapBackgroundColor(color);
            return this;
        }

        /** Opens the system picker for one image of the chosen types and crops it. */
        public void crop(Activity activity, OnImagePickCompleteListener listener) {
            String[] types = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType type : mimeTypes) {
                types[i++] = type.mimeType;
            }
            PickerActivity.start(activity, false, types, cropConfig, listener);
        }
    }
}
