/*
 * Holds one app-wide flag as a mutable static field that any code can change.
 */
package com.briravio.qingyang.util;

public class Constant {

    /**
     * MainActivity 是否已打开
     */
    public static boolean IS_MAIN_ACTIVITY_OPEN = false;
}
