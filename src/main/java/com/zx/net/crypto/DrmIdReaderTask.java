/*
 * Runnable that opens a MediaDrm session for a fixed scheme UUID, reads one byte-array property
 * and reports it to a callback as NO_WRAP Base64 text. On API 28 and later the session is closed
 * with close(); earlier versions use release(). On any failure while opening or reading, the error
 * is logged and the callback receives an empty string.
 */
package com.zx.net.crypto;

import android.media.MediaDrm;
import android.os.Build;
import android.util.Base64;

import com.calvevan.app.StringDecoder;
import com.zx.module.base.Callback;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

// Reads a MediaDrm property and hands it Base64-encoded to the callback, or an empty string on failure.
public class DrmIdReaderTask implements Runnable {
    public final Callback callback;

    public DrmIdReaderTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        MediaDrm md = null;
        String drmId;
        try {
            // The UUID is built from its two 64-bit halves.
            UUID DRM_SCHEME_HISTORICAL_UUID = new UUID(-1301668207276963122L, -6645017420763422227L);
            md = new MediaDrm(DRM_SCHEME_HISTORICAL_UUID);
            byte[] ids = md.getPropertyByteArray(StringDecoder.decode(""));
            drmId = new String(Base64.encode(ids, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Throwable t0) {
            try {
                Logger.logThrowable(t0);
            } finally {
                try {
                    // close() exists only from Android P; older versions must call release().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if(md != null) {
                            md.close();
                        }
                    } else if(md != null) {
                        md.release();
                    }
                    // Exceptions from the callback or from closing are caught and ignored, so they
                    // never leave run().
                    callback.callback("");
                } catch (Throwable t1) {
                }
            }
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                md.close();
            } else {
                md.release();
            }
            // Reached only after the property was read and encoded without error.
            callback.callback(drmId);
        } catch (Throwable t1) {
        }
    }
}
