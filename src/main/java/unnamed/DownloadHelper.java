/*
 * Hands file downloads to the system download manager on a fresh background thread per call,
 * saving into the public Downloads folder when a file name is given. One lazily created instance
 * holds the application context used for the service lookup.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

/**
 * 通过系统下载管理器下载文件到公共下载目录
 */
public final class DownloadHelper {

    private static volatile DownloadHelper instance;

    private final Context context;

    private DownloadHelper(Context context) {
        // Keeping the application context stops the singleton from holding an Activity.
        this.context = context.getApplicationContext();
    }

    public static DownloadHelper getInstance(Context context) {
        // Double-checked locking on a volatile field: the first caller's context builds the
        // instance, and contexts passed later are ignored.
        if (instance == null) {
            synchronized (DownloadHelper.class) {
                if (instance == null) {
                    instance = new DownloadHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 在后台线程把下载交给系统
     *
     * @param mimeType 为空时由系统按文件判断
     * @param hidden   true时下载中与完成后都不显示通知
     */
    public void enqueueDownloadAsync(String url, String fileName, String mimeType, boolean hidden) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new Thread(() -> {
            try {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                // Without a file name the download manager picks its own default location.
                if (!TextUtils.isEmpty(fileName)) {
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                }
                if (!TextUtils.isEmpty(mimeType)) {
                    request.setMimeType(mimeType);
                }
                request.setNotificationVisibility(hidden ? DownloadManager.Request.VISIBILITY_HIDDEN
                        : DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
