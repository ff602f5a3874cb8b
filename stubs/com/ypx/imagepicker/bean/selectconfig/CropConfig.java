/*
 * Stand-in for the YImagePicker library (com.ypx.imagepicker): how a picked image is cropped. The
 * ratio is applied as a centre crop; saveInDCIM picks the output folder; the margin, circle, style
 * and gap colour describe the library's crop screen, which the stand-in does not have, so they
 * change nothing here.
 */
package com.ypx.imagepicker.bean.selectconfig;

public class CropConfig {
    private int ratioX = 1;
    private int ratioY = 1;
    private boolean saveInDCIM;

    public void setCropRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
    }

    public int getRatioX() {
        return ratioX;
    }

    public int getRatioY() {
        return ratioY;
    }

    public void setCropRectMargin(int margin) {
    }

    public void saveInDCIM(boolean saveInDCIM) {
        this.saveInDCIM = saveInDCIM;
    }

    public boolean isSaveInDCIM() {
        return saveInDCIM;
    }

    public void setCircle(boolean circle) {
    }

    public void setCropStyle(int cropStyle) {
    }

    public void setCropGapBackgroundColor(int color) {
    }
}
