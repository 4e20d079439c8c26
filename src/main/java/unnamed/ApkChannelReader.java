/*
 * Resolves an app channel string, first from ChannelProvider and, when that is empty, from the
 * name of an entry inside the installed APK archive. getApkChannel caches its answer in
 * channelValue and reads the APK only when the provider gives nothing. scanApkEntries leaves
 * apkEntryName non-null after its first run, so the archive is scanned at most once. A value taken
 * from the APK is kept only if it parses as an int.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.channel.library.ChannelProvider;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkChannelReader {

    /**
     * Cached channel; a non-empty value ends every later lookup early, while an empty one makes
     * the provider be asked again.
     */
    public static String channelValue;

    private static String apkEntryName;
    private static final String entryPrefix = StringDecoder.lookup("");

    // Finds the last APK entry whose name starts with the given prefix.
    private static synchronized void scanApkEntries(Context context) {
        // sourceDir is the path of the installed base APK, which is opened here as a zip archive.
        String apkPath = context.getApplicationInfo().sourceDir;
        String prefix = StringDecoder.lookup("");
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);

            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                if (entryName.startsWith(prefix)) {
                    apkEntryName = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Set to empty even when opening or reading fails, so the caller never splits a null
            // and never scans again.
            if (apkEntryName == null) {
                apkEntryName = "";
            }
        }
    }

    public static String getApkChannel(Context context) {
        if (!TextUtils.isEmpty(channelValue)) {
            String cached = channelValue;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return cached;
        }

        channelValue = ChannelProvider.getChannelName(context);

        if (TextUtils.isEmpty(channelValue)) {
            if (apkEntryName == null) {
                scanApkEntries(context);
            }
            // The channel is the second field of the split entry name, e.g. fields [x, 123] give
            // 123; fewer than two fields give empty.
            String[] parts = apkEntryName.split(
                    StringDecoder.lookup(""));
            channelValue = parts.length >= 2 ? parts[1] : "";

            try {
                // Empty, non-numeric or out-of-int-range values throw here and are replaced by
                // empty.
                Integer.parseInt(channelValue);
            } catch (Exception e) {
                channelValue = "";
            }
        }

        String result = channelValue;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }
}
