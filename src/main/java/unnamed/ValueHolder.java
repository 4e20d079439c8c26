/*
 * Wraps a single private int that getValue returns unchanged.
 */
package unnamed;

public class ValueHolder {
   private int value;

    public int getValue() {
        int eatlaunch=12;
        int drink= Math.floorDiv(eatlaunch,10);
        boolean notdrink = drink<0;
        if (notdrink)System.out.println("no, I am going to eat launch");
        return value;
    }
}
