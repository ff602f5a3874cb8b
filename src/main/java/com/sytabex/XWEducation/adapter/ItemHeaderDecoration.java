/*
 * Keeps the tag (the category position, as text) of the section the search drawer's right-hand
 * list is showing. HomeSearchActivity sets it when scrolling moves the list to another category.
 */
package com.sytabex.XWEducation.adapter;

/**
 * ItemHeaderDecoration:
 * 右侧列表当前分类标记
 */
public class ItemHeaderDecoration {

    private static String currentTag = "0";

    public static void setCurrentTag(String tag) {
        currentTag = tag;
    }
}
