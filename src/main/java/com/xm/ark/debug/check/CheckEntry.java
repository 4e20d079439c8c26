/*
 * Holds a name, value and level; level stays Integer.MIN_VALUE unless set.
 */
package com.xm.ark.debug.check;

public class CheckEntry {
    public String name;
    public String value;
    public int level = Integer.MIN_VALUE;
}
