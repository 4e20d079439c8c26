package unnamed;

/** Splits a speed (bytes a second) into its figure and its unit ("KB/s", "MB/s"), for views that show them apart. */
public final class SpeedSplitter {

    private SpeedSplitter() {
    }

    public static String[] split(long bytesPerSecond) {
        String speed = SpeedFormatKt.formatSpeed(bytesPerSecond);
        int unitStart = speed.length() - 4;
        return new String[]{speed.substring(0, unitStart), speed.substring(unitStart)};
    }
}
