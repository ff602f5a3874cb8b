/*
 * Holds a title and a type code, and maps the code to an icon resource id. getDrawable_icon
 * computes the mapping again on each call, so it always reflects the current type.
 */
package com.sytabex.XWEducation.classes.home.model;

import com.sytabex.XWEducation.R;

public class TypeCategoriesModel {

    private String title,type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getDrawable_icon() {
        return img(this.type);
    }

    /**
     * A null or unknown code falls back to default_img, and each of the eight listed codes selects
     * one of module_icon_0 to module_icon_7.
     */
    private static int img(String typeCode) {
        int resid = R.mipmap.default_img;
        // This check is needed because a switch on a null String throws a NullPointerException.
        if (typeCode == null) {
            return R.mipmap.default_img;
        }
        // Matching is exact and case-sensitive: "kwfd" gives module_icon_1, while "KWFD" goes to
        // default and keeps default_img.
        switch (typeCode) {
            case "wtwt":
                resid = R.mipmap.module_icon_0;
                break;
            case "kwfd":
                resid = R.mipmap.module_icon_1;
                break;
            case "yylx":
                resid = R.mipmap.module_icon_2;
                break;
            case "hwsj":
                resid = R.mipmap.module_icon_3;
                break;
            case "shxq":
                resid = R.mipmap.module_icon_4;
                break;
            case "gkqz":
                resid = R.mipmap.module_icon_5;
                break;
            case "zyjn":
                resid = R.mipmap.module_icon_6;
                break;
            case "qt":
                resid = R.mipmap.module_icon_7;
                break;
            default:
                break;
        }
        return resid;
    }
}
