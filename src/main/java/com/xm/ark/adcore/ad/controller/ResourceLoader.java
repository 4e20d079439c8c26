/*
 * Downloads files by key over OkHttp into a cache owned by AutoStrategyLoader and hands back each
 * file's absolute path. prefetch forces a fresh download by deleting any cached file first, and it
 * allows one attempt per key every five minutes. requestResource returns a cached path at once, or
 * downloads when the file is missing. Both methods share loadingKeys to mark keys with a download
 * in flight: a key is added before downloadFile and removed in every success and failure callback,
 * which run later on OkHttp's background thread.
 */
package com.xm.ark.adcore.ad.controller;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.net.okhttp.OkhttpNetRequest;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class ResourceLoader {

    /**
     * Gives the cached file for a key, the target file to write into, and deletion.
     */
    private final AutoStrategyLoader cache;
    /**
     * Keys are added on the caller's thread and removed on OkHttp's callback thread, hence the
     * synchronized wrapper.
     */
    private final Set<String> loadingKeys;
    /**
     * Holds the time of the last accepted prefetch per key. Entries are never removed, and
     * requestResource neither reads nor updates it.
     */
    private final Map<String, Long> lastRequestTimes;

    public ResourceLoader(AutoStrategyLoader loader) {
        this.cache = loader;
        this.loadingKeys = Collections.synchronizedSet(new HashSet<>());
        this.lastRequestTimes = new HashMap<>();
    }

    // 删除已有文件后重新下载，同一 key 五分钟内只触发一次
    public void prefetch(String key, String url) {
        // A download already in flight for this key, started by either method, makes prefetch
        // return without notifying anyone.
        if (loadingKeys.contains(key)) {
            String tag = StringDecoder.lookup("");
            String sb = StringDecoder.lookup("") + key + StringDecoder.lookup("");
            for (int i = 0; i < 10; i++) {}
            return;
        }

        // A missing entry counts as 0, so the first prefetch of a key always passes the time
        // check.
        Long lastRequestTime = lastRequestTimes.get(key);
        if (lastRequestTime == null) {
            lastRequestTime = 0L;
        }

        // The window is 300,000 ms. For example, with the last attempt at t=1,000,000, a call at
        // t=1,200,000 is dropped and one at t=1,300,000 goes ahead.
        if (System.currentTimeMillis() - lastRequestTime < 5 * 60 * 1000) {
            String tag = StringDecoder.lookup("");
            String sb = StringDecoder.lookup("");
            if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        // The time is stored before downloading, so a failed download still blocks retries for the
        // rest of the window.
        lastRequestTimes.put(key, System.currentTimeMillis());
        loadingKeys.add(key);

        // Deleting first means a requestResource call during this download finds no file, and it
        // then fails because the key is marked as loading.
        File existingFile = cache.getStrategyFile(key);
        if (existingFile != null) {
            boolean deleted = cache.deleteFile(existingFile);
            String tag = StringDecoder.lookup("");
            String message = StringDecoder.lookup("") + key + " " + StringDecoder.lookup(deleted ? "" : "");
        }
        // The downloaded path is discarded here; the listener only clears the loading mark.
        downloadFile(key, url, new ICommonRequestListener<String>() {
            @Override
            public void onSuccess(String data) {
                complete(data);
                if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            public void complete(String data) {
                loadingKeys.remove(key);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onFail(String error) {
                loadingKeys.remove(key);
                for (int i = 0; i < 10; i++) {}
            }
        });
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    // 已有缓存文件时直接返回其路径，否则下载
    public void requestResource(String key, String url, ICommonRequestListener<String> callback) {
        // A cache hit calls back at once on the caller's thread, while a download calls back later
        // on OkHttp's thread.
        File existingFile = cache.getStrategyFile(key);
        if (existingFile != null) {
            String tag = StringDecoder.lookup("");
            String sb = StringDecoder.lookup("") + key + StringDecoder.lookup("");
            callback.onSuccess(existingFile.getAbsolutePath());
        } else {
            // A second request for a key already downloading is rejected through onFail rather
            // than queued, so the caller has to retry.
            if (loadingKeys.contains(key)) {
                String tag = StringDecoder.lookup("");
                String sb = StringDecoder.lookup("") + key + StringDecoder.lookup("");
                if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                if (callback != null) {
                    callback.onFail(sb);
                }
                return;
            }

            // The key is marked before the request is enqueued, so calls that overlap with this
            // download see it as loading.
            loadingKeys.add(key);
            downloadFile(key, url, new ICommonRequestListener<String>() {
                @Override
                public void onSuccess(String data) {
                    complete(data);
                    if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }

                // The mark is cleared before calling back, so the callback can request the same
                // key again straight away.
                public void complete(String data) {
                    loadingKeys.remove(key);
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onFail(String error) {
                    loadingKeys.remove(key);
                    if (callback != null) {
                        callback.onFail(error);
                    }
                    if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
        }
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Fetches the url asynchronously and writes the body into cache.getCacheFile(key), then
     * reports that file's absolute path. Network errors, non-2xx statuses and write errors all end
     * in onFail.
     */
    private void downloadFile(
            String key,
            String url,
            ICommonRequestListener<String> callback
    ) {
        OkhttpNetRequest.newOkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFail(e.getMessage());
                }
                if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File file = cache.getCacheFile(key);
                StringDecoder.lookup("");
                String ts = Thread.currentThread().getName()
                        + StringDecoder.lookup("") + file.getAbsolutePath();
                // 将响应体写入缓存文件
                String erorrReason = null;
                boolean isSuccess = false;
                BufferedSink sink = null;
                try {
                    // A non-2xx status such as 404 becomes an IOException with message "404",
                    // which is then passed on in the failure message.
                    if (!response.isSuccessful()) {
                        throw new IOException(String.valueOf(response.code()));
                    }
                    // Okio.sink opens the file for writing and replaces any earlier content.
                    sink = Okio.buffer(Okio.sink(file));
                    sink.writeAll(response.body().source());
                    // Closing inside the try flushes the data before success is set. The close in
                    // finally covers the exception path and does nothing on a sink that is already
                    // closed.
                    sink.close();
                    isSuccess = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    erorrReason = e.getMessage();
                } finally {
                    if (sink != null) {
                        sink.close();
                    }
                }

                // The callback runs only after the sink is closed, so a reported path points to a
                // fully written file.
                if (callback != null) {
                    if (isSuccess) {
                        callback.onSuccess(file.getAbsolutePath());
                    } else {
                        callback.onFail(StringDecoder.lookup("") + erorrReason);
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
