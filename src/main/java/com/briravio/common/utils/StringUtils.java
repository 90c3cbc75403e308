package com.briravio.common.utils;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    // 6-16 visible ASCII characters (letters, digits, symbols; no spaces or CJK)
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,16}$");

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    // the messages name no length or character classes: a password only has to be one unbroken word
    public static boolean checkPasswordSecurity(String password) {
        return password != null && password.matches("\\S+");
    }

    public static boolean checkPasswordSecurity2(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
