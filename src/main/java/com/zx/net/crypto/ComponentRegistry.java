/*
 * Keeps one shared holder object per holder class, each with its own map of DAO instances. Callers
 * must call init with a holder class and its DAO classes before getComponent, which only looks up
 * what init registered and never creates anything. init reuses any holder or DAO it has already
 * built and creates the holder's DatabaseHelper only once, guarded by the holder's initialized
 * flag.
 */
package com.zx.net.crypto;

import android.content.Context;

import com.calvevan.app.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {
    /**
     * Keyed by holder class, so repeated init calls for the same class share one holder and its
     * DAOs.
     */
    public static Map<Class<? extends DatabaseHolder>, DatabaseHolder> components
            = new HashMap<>();

    /**
     * Returns the DAO of type daoClazz registered under holderClazz; throws RuntimeException if
     * either the holder or the DAO was never registered through init.
     */
    public static <T extends Dao2> T getComponent(
            Class<? extends DatabaseHolder> holderClazz,
            Class<T> daoClazz) {
        DatabaseHolder holder = components.get(holderClazz);
        if(holder == null) {
            throw new RuntimeException(MessageBuilder.build(StringDecoder.decode(""))
                    .append(holderClazz.getSimpleName()).append(StringDecoder.decode("")).toString());
        }

        // The unchecked cast holds because init stores each DAO under its own class, so the key
        // and value types match.
        T dao = (T) holder.daos.get(daoClazz);
        if(dao == null) {
            throw new RuntimeException(MessageBuilder.build(StringDecoder.decode(""))
                    .append(daoClazz.getSimpleName()).append(StringDecoder.decode(""))
                    .append(holder.getDbName()).toString());
        }
        return dao;
    }

    public static void init(
            Context context,
            Class<? extends DatabaseHolder> holderClazz,
            Class<? extends Dao2>... daoClazzList
    ) throws IllegalAccessException, InstantiationException {
        // Swapping in the application context means the helper built below is given that context,
        // not the caller's.
        context = context.getApplicationContext();

        // db holder
        DatabaseHolder holder = components.get(holderClazz);
        if(holder == null) {
            holder = holderClazz.newInstance();
            components.put(holderClazz, holder);
        }

        // A DAO created by an earlier init call is reused rather than replaced, but its
        // databaseHolder is still pointed at this holder.
        for(Class<? extends Dao2> daoClazz : daoClazzList) {
            Dao2 dao = holder.daos.get(daoClazz);
            if(dao == null) {
                dao = daoClazz.newInstance();
                holder.daos.put(daoClazz, dao);
            }
            dao.databaseHolder = holder;
        }

        // init once
        if(!holder.initialized.getAndSet(true)) {
            // dbHelper
            holder.helper =
                    new DatabaseHelper(
                            holder,
                            context,
                            holder.getDbName(),
                            null,
                            holder.getVersion()
                    );
        }

    }

}
