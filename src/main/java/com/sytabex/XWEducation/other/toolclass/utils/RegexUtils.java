/*
 * Phone number checks for the login and registration forms: 11-digit mainland mobile numbers and
 * landline numbers with an area code, such as 0771-1234567.
 */
package com.sytabex.XWEducation.other.toolclass.utils;

/**
 * RegexUtils:
 * 手机号和座机号的格式校验
 */
public class RegexUtils {

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位数字，例如 13812345678
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 座机号：0 开头的 3 到 4 位区号，可带 "-"，再加 7 到 8 位号码，例如 0771-1234567
     */
    public static boolean checkPhone(String phone) {
        return phone != null && phone.matches("^0\\d{2,3}-?\\d{7,8}$");
    }
}
