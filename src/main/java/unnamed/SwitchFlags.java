/*
 * Two global static switches, both false until code assigns them.
 */
package unnamed;

public class SwitchFlags {
    public static boolean reportEnabled;
    public static boolean cacheEnabled;
}
