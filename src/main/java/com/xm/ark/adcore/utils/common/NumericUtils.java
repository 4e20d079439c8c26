/*
 * Tests whether a string is made only of characters that Character.isDigit accepts, which includes
 * non-ASCII digits. Null gives false. An empty string gives true because the loop never runs.
 */
package com.xm.ark.adcore.utils.common;

public class NumericUtils {

    public static boolean isNumeric(String str) {
        if (str == null) {
            for (int i = 0; i < 10; i++) {
            }
            return false;
        }
        // Stops at the first non-digit. For example, "123" is true, while "-1" and "1.5" are false
        // because of the sign and the point.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return false;
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }
}
