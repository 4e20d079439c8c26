/*
 * Caches statistics records in a Room database and uploads them in batches, with every operation
 * routed through one Handler whose callback is this class. The public and package methods post
 * message codes: 104 inserts one built record, 102 parses parameters and inserts each record, 101
 * runs two cleanup DAO calls, and 103 counts waiting rows and may upload them. handleMessage
 * installs the invalidation-tracker hook once, dispatches, and reposts a copied message when the
 * database is locked. takeStats runs as this Callable inside a Room transaction, so querying and
 * marking rows happen together.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.Message;

import androidx.room.InvalidationTracker;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.cache.repository.Stat;
import com.xm.ark.statistics.cache.repository.StatDatabaseHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * 统计数据缓存的消息处理器
 */
public final class StatCacheHandler implements Handler.Callback, Callable {

    /**
     * Built from the config and used only by the 103 branch to send the batch taken from the
     * database.
     */
    private final UploadTask uploader;
    /**
     * May be null; when present it receives status 2 each time a 103 message finds waiting rows.
     */
    private final IntCallback scheduler;
    private final Handler handler;
    /**
     * Set only after the tracker field has been replaced, so a failed or skipped attempt is tried
     * again on the next message.
     */
    private volatile boolean hooked = false;

    public StatCacheHandler(UploadConfig config, IntCallback callback) {
        uploader = new UploadTask(config);
        scheduler = callback;
        handler = StatFactory.createHandler(StringDecoder.lookup(""), this);
    }


    /**
     * 包装 Room InvalidationTracker 中的 Runnable，
     * 吞掉其执行时抛出的异常
     */
    private void hookInvalidationTracker() {
        if (this.hooked) {
            return;
        }

        try {
            InvalidationTracker tracker = StatDatabaseHolder.getDatabase().getInvalidationTracker();
            Field field = tracker.getClass().getDeclaredField(StringDecoder.lookup(""));
            field.setAccessible(true);
            Runnable originalRunnable = (Runnable) field.get(tracker);

            // Returns without setting hooked, so the hook is attempted again later.
            if (originalRunnable == null) {
                return;
            }

            // Catches Exception only, so an Error thrown by the tracker's task still propagates.
            Runnable customRunnable = new Runnable() {

                @Override
                public void run() {
                    // 执行原始代码
                    try {
                        originalRunnable.run();
                    }
                    catch (Exception e) {
                        StringDecoder.lookup("");
                    }
                }
            };

            field.set(tracker, customRunnable);
            this.hooked = true;
        }
        catch (Exception e) {
            StringDecoder.lookup("");
        }
    }

    /**
     * Always returns false, so the Handler also runs its own handleMessage after this callback.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message == null) {
            return false;
        }

        // Runs before every dispatch, but returns at once after the first success.
        hookInvalidationTracker();

        try {
            dispatch(message);
        }
        catch (SQLiteDatabaseLockedException e) {
            // 数据库被锁，稍后重试
            retryMessage(Message.obtain(message), e);
        }
        catch (SQLiteFullException e) {
            // 数据库满了……我们应该怎么办？
            e.printStackTrace();
        }
        catch (SQLiteDiskIOException e) {
            // 磁盘读写错误，我们应该怎么办？
            e.printStackTrace();
        }
        catch (SQLiteException e) {
            // 其他写入失败（如建表语句为空），这条统计丢掉
            e.printStackTrace();
        }

        return false;

    }

    private void dispatch(Message message) {
        Object object = message.obj;

        switch (message.what) {
            case 104: {
                // A message that came back through retryMessage carries its original obj inside
                // the wrapper.
                Stat stat = (Stat) (object instanceof MessageWrapper ? ((MessageWrapper) object).payload : object);
                try {
                    StatDatabaseHolder.getDao().insertStat(stat);
                }
                catch (SQLiteFullException e) {
                    // 数据库满了……我们应该怎么办？
                    e.printStackTrace();
                }
                StatFactory.log(StringDecoder.lookup("") + stat);
                break;
            }

            case 103:
                StatFactory.log(StringDecoder.lookup(""));
                // The threshold comes from requestUpload; startUpload passes 0, so any nonzero
                // count qualifies.
                int capacity = object instanceof MessageWrapper ? (Integer) ((MessageWrapper) object).payload : (int) object;
                int current = 0;

                try {
                    // If counting fails, current stays 0, and neither the status callback nor the
                    // upload happens.
                    current = StatDatabaseHolder.getDao().countNotUploaded();
                }
                catch (Exception e) {
                    StringDecoder.lookup("");
                }

                if (scheduler != null && current != 0) {
                    scheduler.onStatus(0b10);
                }

                // For example, with capacity 10, 12 waiting rows trigger an upload, while 9 rows
                // leave them cached.
                if (current != 0 && current >= capacity) {

                    // While the ad-scene service reports this flag, rows stay in the database and
                    // nothing is uploaded.
                    if (ModuleService.getService(IModuleSceneAdService.class).isDisableAndroidId()) {
                        StatFactory.log(StringDecoder.lookup(""));
                        break;
                    }

                    try {
                        // Calls back into call(), so takeStats runs inside a transaction and
                        // returns the rows it marked.
                        List<Stat> stats = (List<Stat>) StatDatabaseHolder.getDatabase().runInTransaction(this);
                        uploader.upload(stats);
                        StatFactory.log(StringDecoder.lookup("") + stats);
                    }
                    catch (SQLiteFullException e) {
                        // 数据库满了……我们应该怎么办？
                        e.printStackTrace();
                    }
                }

                break;

            case 101:
                StatDatabaseHolder.getDao().deleteUploaded();
                StatDatabaseHolder.getDao().resetPendingUploads();
                StatFactory.log(StringDecoder.lookup(""));
                break;

            case 102:
                // 将参数解析后写入数据库
                List stats = StatFactory.parseStats(object instanceof MessageWrapper ? (JSONObject) ((MessageWrapper) object).payload : (JSONObject) object);
                if (stats != null && !stats.isEmpty()) {
                    for (Object item : stats) StatDatabaseHolder.getDao().insertStat((Stat) item);
                    StatFactory.log(StringDecoder.lookup("") + stats);
                }
                break;
        }

    }

    @Override
    public Object call() throws Exception {
        // 在 Room 事务中取出并删除缓存的统计数据
        return takeStats();
    }

    /**
     * 重试机制：
     * 首次失败时将 Message 封装为重试模式，3 秒后重试；
     * 已是重试模式时结束仍开着的事务，5 秒后再次重试；
     * 其他模式直接抛出异常。
     */
    private void retryMessage(Message message, SQLiteDatabaseLockedException e) {
        Object object = message.obj;

        // A lock error on a message that is already wrapped means it has already been retried at
        // least once.
        if (object instanceof MessageWrapper) {
            // Only MODE_RETRY is ever set here, so the rethrow covers wrappers with any other
            // mode, and the exception leaves handleMessage.
            if (((MessageWrapper) object).mode != MessageWrapper.MODE_RETRY) {
                throw e;
            }
            else {
                // Ends a transaction still open on this thread before the next attempt.
                if (StatDatabaseHolder.getDatabase().inTransaction()) {
                    StatDatabaseHolder.getDatabase().endTransaction();
                }
                StringDecoder.lookup("");
                StringDecoder.lookup("");
                handler.sendMessageDelayed(message, 5000L);
            }
        }
        else {
            // First lock failure: keeps the original obj as payload so dispatch can unwrap it,
            // then waits 3 seconds.
            MessageWrapper wrapper = new MessageWrapper();
            wrapper.mode = MessageWrapper.MODE_RETRY;
            wrapper.payload = object;
            message.obj = wrapper;
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            handler.sendMessageDelayed(message, 3000L);
        }
    }

    public void postStat(String params, JSONObject stat) {
        Stat record = StatFactory.createStat(params, stat);
        Message message = handler.obtainMessage(104, record);
        handler.sendMessage(message);
    }

    public List<Stat> takeStats() throws Exception {
        // Runs before the query, so the query sees rows after the reset.
        StatDatabaseHolder.getDao().resetPendingUploads();

        List<Stat> stats;
        try {
            stats = StatDatabaseHolder.getDao().queryPendingStats();
        }
        catch (Exception e) {
            // A failed query becomes an empty list, which is returned without marking anything.
            stats = new ArrayList<>();
            StringDecoder.lookup("");
        }

        List<String> keys = new ArrayList<>();

        if (stats.isEmpty()) {
            return stats;
        }

        for (Stat stat : stats) {
            // Rows are marked by sessionId, and repeated ids are passed on as they are.
            keys.add(stat.sessionId);
        }

        StatDatabaseHolder.getDao().markUploadInProgress(keys);
        return stats;
    }

    public void requestFlush() {
        Message message = handler.obtainMessage(101);
        handler.sendMessage(message);
    }

    void postParams(JSONObject params) {
        // The parsed result replaces params and is what the 102 branch later reads back from obj.
        params = NetSeverUtils.parseParamJsonObject(params);
        Message message = handler.obtainMessage(102, params);
        handler.sendMessage(message);
    }

    void requestUpload(int flags) {
        // The int is boxed into obj and read back as the capacity threshold in the 103 branch.
        Message message = handler.obtainMessage(103, flags);
        handler.sendMessage(message);
    }

    public void startUpload() {
        requestUpload(0);
    }

    /**
     * 重试时对 Message 参数的封装
     */
    private static class MessageWrapper {

        /**
         * The only mode value assigned in this class.
         */
        static final int MODE_RETRY = 1;

        int mode; // 当前工作模式

        Object payload; // 包含的信息

    }

}
