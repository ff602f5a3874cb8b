/* Stand-in for DialogUI's built dialog holder (com.dou361.dialogui.bean.BuildBean). */
package com.dou361.dialogui.bean;

import android.app.Dialog;

public class BuildBean {

    public final Dialog dialog;

    public BuildBean(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Shows the dialog and hands it back (the caller dismisses it). */
    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
