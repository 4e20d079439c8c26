/*
 * Reads configuration values from small key/value text files under PathConstants.baseDir and, for
 * the URL, from package metadata, caching each in a static field. Every public getter returns
 * empty while the build flag captured at class load is off. The file-based getters pass a file
 * name to readFileValue, which reads the line keyed by the current product id from
 * AppConfigHolder. getUrl instead matches the metadata text with a pattern built around the
 * product id. Most caches are refilled while empty, so those getters reread until a value is
 * found; getFileValue caches an empty result too.
 */
package unnamed;

import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.telravik.tool.router.AppConfigHolder;
import com.telravik.tool.utils.BuildConfigUtils;
import com.telravik.tool.utils.PackageMetaReader;
import com.calvevan.app.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalConfigStore {

    private static String cachedProductId;
    private static String cachedChannel;
    private static String cachedFileValue;
    private static String cachedCode;
    private static String cachedUrl;

    private static final String keyPrefix = StringDecoder.lookup("");
    private static final String labelKey = StringDecoder.lookup("");
    private static final String fileNameKey = StringDecoder.lookup("");
    private static final String productIdKey = StringDecoder.lookup("");

    public static final String separator = StringDecoder.lookup("");
    public static final String channelKey = StringDecoder.lookup("");
    public static final String fileSuffixKey = StringDecoder.lookup("");

    /**
     * Computed once at class load from the external storage root plus a suffix.
     */
    public static final String storageRoot =
            Environment.getExternalStorageDirectory().toString()
                    + StringDecoder.lookup("");

    /**
     * Read once at class initialisation; a later change to the build setting does not reach this
     * class.
     */
    private static boolean enabled = BuildConfigUtils.isEnabled();

    public static String getFileValue() {
        if (!enabled) return "";
        // A null check rather than an emptiness check, so an empty result is cached and the file
        // is read only once.
        if (cachedFileValue == null) {
            cachedFileValue = readFileValue(fileNameKey);
        }
        return cachedFileValue;
    }

    private static String readFileValue(String fileName) {
        // The name is appended to the base directory string as is, with no separator inserted
        // between them.
        File file = new File(PathConstants.baseDir + fileName);
        if (!file.exists()) return "";
        // The file name chooses which value is read and the product id chooses the line within it.
        return readKeyValue(file,
                AppConfigHolder.getAppConfig().getProductInfo().getPrdId());
    }

    // Searches the package metadata for "<key><separator>..." and returns the part after the separator.
    private static String findPatternValue(String key) {
        String patternKey = key + separator;
        String content =
                PackageMetaReader.readMeta(Utils.getApp(), channelKey);

        // The product id and separator go into the pattern as regex text without quoting, so any
        // regex characters in them affect matching.
        Pattern pattern = Pattern.compile(
                StringDecoder.lookup("")
                        + patternKey
                        + StringDecoder.lookup(""));
        Matcher matcher = pattern.matcher(content);

        // Only the first match in the metadata is used.
        if (!matcher.find()) return "";
        String matched = matcher.group();
        if (TextUtils.isEmpty(matched)) return "";

        // Newlines are removed so that a match spanning lines still splits into key and value.
        matched = matched.replace("\n", "");
        String[] parts = matched.split(separator);
        // e.g. a match splitting into [id, value, extra] returns value; anything after a second
        // separator is dropped.
        return parts.length >= 2 ? parts[1] : "";
    }

    public static String getChannel() {
        if (!enabled) return "";
        // An empty check, so a missing value causes a fresh file read on each call.
        if (TextUtils.isEmpty(cachedChannel)) {
            cachedChannel = readFileValue(labelKey);
        }
        return cachedChannel;
    }

    public static String getUrl() {
        if (!enabled) return "";
        if (TextUtils.isEmpty(cachedUrl)) {
            cachedUrl = findPatternValue(
                    AppConfigHolder.getAppConfig().getProductInfo().getPrdId());
        }
        return cachedUrl;
    }

    public static String getProductId() {
        if (!enabled) return "";
        if (TextUtils.isEmpty(cachedProductId)) {
            cachedProductId = readFileValue(productIdKey);
        }
        return cachedProductId;
    }

    public static String getCode() {
        if (!enabled) return "";
        if (TextUtils.isEmpty(cachedCode)) {
            cachedCode = readFileValue(keyPrefix);
        }
        return cachedCode;
    }

    // Returns the value after the separator on the last line that starts with the key.
    private static String readKeyValue(File file, String key) {
        // Stays empty when no line matches or the file cannot be read.
        String result = "";

        // Creates the parent directories and an empty file when missing; creation failures are
        // ignored and any read failure lands in the catch below.
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException ignored) {
            }
        }

        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A prefix match, so lines whose key merely starts with this key also count, and a
                // later matching line overwrites an earlier result.
                if (line.startsWith(key)) {
                    // e.g. a line splitting into [key, v1, v2] gives v1.
                    String[] parts = line.split(separator);
                    if (parts.length >= 2) {
                        result = parts[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
