/*
 * Public start, end, elapsed and total time fields, filled in by subclasses.
 */
package unnamed;

public abstract class TimeStats {
    public long startTime;

    public long endTime;

    public long elapsedTime;

    public long totalTime;
}
