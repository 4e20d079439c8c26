/*
 * Lazily builds one Room database for cached statistics and hands out it and its DAO. The file
 * name is a prefix plus the current process name, or the package name when that is unavailable,
 * after two regex replacements, so processes with different names open different databases. getDao
 * goes through getDatabase, so either can be called first.
 */
package com.xm.ark.statistics.cache.repository;

import android.content.Context;
import android.os.Build;

import androidx.room.Room;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;

public class StatDatabaseHolder {
    /**
     * volatile so that a thread passing the unlocked null check in getDatabase sees a fully
     * constructed holder.
     */
    private static volatile StatDatabaseHolder instance;
    private final StatDatabase db;

    private StatDatabaseHolder() {
        IModuleSceneAdService service = ModuleService.getService(IModuleSceneAdService.class);
        Context context = service.getApplicationContext();
        String processName = AppUtils.getCurProcessName(context);
        // A null process name falls back to the package name, which is the default name of an
        // app's main process.
        if (processName == null) {
            processName = context.getPackageName();
        }
        processName = processName.replaceAll(StringDecoder.lookup(""), StringDecoder.lookup(""));
        processName = processName.replaceAll(StringDecoder.lookup(""), StringDecoder.lookup(""));
        String dbName = StringDecoder.lookup("") + processName;
        db = Room.databaseBuilder(context, StatDatabase.class, dbName).build();
    }

    public static StatDatabase getDatabase() {
        if (instance == null) {
            synchronized (StatDatabaseHolder.class) {
                if (instance == null) {
                    instance = new StatDatabaseHolder();
                }
            }
        }
        StatDatabase database = instance.db;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return database;
    }

    public static StatDao getDao() {
        StatDao dao = getDatabase().statDao();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return dao;
    }
}
