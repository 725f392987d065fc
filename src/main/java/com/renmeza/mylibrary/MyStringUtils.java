package com.renmeza.mylibrary;

public class MyStringUtils {
    /**
     * True when the text holds at least one letter a to z.
     */
    public static boolean isContainsLowcase(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= 'a' && c <= 'z') {
                return true;
            }
        }
        return false;
    }
}
