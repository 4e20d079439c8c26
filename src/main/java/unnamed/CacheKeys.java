/*
 * Builds image cache keys of the form id_WIDTHxHEIGHT. It also supplies a comparator that orders
 * keys by the id alone, so one ad's keys at different sizes compare as equal.
 */
package unnamed;

import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.Comparator;

/**
 * Describe: cache key工具
 */
public final class CacheKeys {

    public static String buildKey(String adId, ImageSize imageSize) {
        // For example, id "123" with size 100x50 gives "123_100x50".
        StringBuilder builder = new StringBuilder(adId);
        builder.append("_")
                .append(imageSize.getWidth())
                .append("x")
                .append(imageSize.getHeight());
        return builder.toString();
    }

    /**
     * key比较器
     * 只比较最后一个 "_" 之前的id部分，不比较长宽
     */
    public static Comparator<String> keyComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                // Cutting at the last underscore keeps ids that themselves contain "_" whole. A
                // key with no underscore makes lastIndexOf return -1, so substring throws.
                String lhsId = lhs.substring(0, lhs.lastIndexOf("_"));
                String rhsId = rhs.substring(0, rhs.lastIndexOf("_"));
                return lhsId.compareTo(rhsId);
            }
        };
    }

}
