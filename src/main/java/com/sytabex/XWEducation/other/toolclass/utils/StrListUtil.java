/*
 * Turns the server's comma-separated lists (an institution's service types and special services,
 * e.g. "一对一,小班") into one item per entry for the tag lists.
 */
package com.sytabex.XWEducation.other.toolclass.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * StrListUtil:
 * 字符串转列表
 */
public class StrListUtil {

    /**
     * 按英文或中文逗号拆分，去掉首尾空格并跳过空项；null、空字符串或 "null" 得到空列表
     */
    public static List<Object> StringToList(String str) {
        List<Object> list = new ArrayList<>();
        if (str == null || str.trim().isEmpty() || str.equals("null")) {
            return list;
        }
        for (String item : str.split("[,，]")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }
}
