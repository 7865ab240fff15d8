/*
 * Mutable static padding values, both starting at zero and shared process-wide.
 */
package com.brivoro.sports.onepat.zxingEncode;

public class CodeConstant {
    public static int leftPadding = 0;
    public static int topPadding = 0;
}
