package com.telravik.tool.statistics.internal.crashreport;

import android.os.Build;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Writes each uncaught exception, with the device and build it happened on, to a file of the crash
 * directory, hands the file to CrashNotifier, then to the handler that was installed before.
 */
public class CrashDumper implements Thread.UncaughtExceptionHandler {
    private static CrashDumper installed;
    private final Thread.UncaughtExceptionHandler previous;
    private File dir;

    private CrashDumper(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    /** Sends crash reports to baseDir/name (baseDir relative to the app's files unless absolute). */
    public static synchronized void dump(String baseDir, String name) {
        if (installed == null) {
            installed = new CrashDumper(Thread.getDefaultUncaughtExceptionHandler());
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
        File base = baseDir.startsWith("/") ? new File(baseDir) : new File(Utils.getApp().getFilesDir(), baseDir);
        installed.dir = new File(base, name);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            dir.mkdirs();
            File report = new File(dir, "crash-" + System.currentTimeMillis() + ".txt");
            try (PrintWriter out = new PrintWriter(new FileWriter(report))) {
                out.println("thread: " + thread.getName());
                out.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
                throwable.printStackTrace(out);
            }
            CrashNotifier.getInstance().onCrash(report);
        } catch (Throwable ignored) {
            // a report must never hide the crash itself
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
