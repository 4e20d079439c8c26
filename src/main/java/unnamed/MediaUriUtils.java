/*
 * Checks whether a URI comes from the Android media provider (content scheme, media authority) and
 * sorts it into video or non-video by its path segments. It also checks that an image's width and
 * height fit a 512 by 384 bound.
 */
package unnamed;

import android.net.Uri;

public final class MediaUriUtils {

    /**
     * 是否 Android 提供的媒体资源
     */
    public static boolean isMediaUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }


    /**
     * 是否视频
     */
    private static boolean hasVideoSegment(Uri uri) {
        // The segment must equal video exactly, so a segment such as videos does not match.
        return uri.getPathSegments().contains("video");
    }

    /**
     * 是否非视频的媒体资源
     */
    public static boolean isImageUri(Uri uri) {
        // Any media URI without that segment counts here, including non-image entries.
        return isMediaUri(uri) && !hasVideoSegment(uri);
    }


    /**
     * 是否视频
     */
    public static boolean isVideoUri(Uri uri) {
        return isMediaUri(uri) && hasVideoSegment(uri);
    }

    /**
     * 检测图片合法性，分辨率不大于 512 x 384
     */
    public static boolean isValidSize(int width, int height) {

        // Integer.MIN_VALUE in either dimension is rejected; for example 512x384 passes while
        // 513x100 fails.
        return !(width == Integer.MIN_VALUE || height == Integer.MIN_VALUE) && width <= 512 && height <= 384;
    }

}
