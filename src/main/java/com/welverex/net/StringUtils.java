package com.welverex.net;

/**
 * String 工具类
 * 
 */
public final class StringUtils {
    /**
     * 判断字符串s是否含有字符
     * 
     * @param s 需要判断的字符串
     * @return 如果字符串为null或者空则返回true， 否则false.
     */
    public static boolean isBlank(String s) {
        // Whitespace-only strings count as blank, so "  " returns true.
        return s == null || s.trim().length() == 0;
    }

}
