/*
 * Updates the shared ReportInfo record, then runs initialisation for the given InitManager. It
 * records the current time, a random request id and a counter stored under key 24 in AppContext's
 * store, which it increments and saves on each run. Failures in this step are only logged.
 * Initialisation requires session.initialized to be set. Errors from InitManager.runInit go to the
 * session listener with code 10000 and to CrashReporter.
 */
package com.zx.net.crypto;

import android.text.TextUtils;

import com.calvevan.app.StringDecoder;

import java.util.UUID;

/**
 * 更新记录信息并执行初始化的任务
 */
public class ReportTask implements Runnable{
    public final InitManager session;

    public ReportTask(InitManager session) {
        this.session = session;
    }

    @Override
    public void run() {
        ReportInfo z= ReportInfo.InstanceHolder.INSTANCE;
        try {
            // 更新时间戳
            z.timestamp = System.currentTimeMillis();
            // 随机生成记录的id
            z.requestId = UUID.randomUUID().toString().replaceAll(StringDecoder.lookup(""),"");
            // 获取计数器
            AppContext context=AppContext.InstanceHolder.INSTANCE;
            String count=context.store.loadValue(24);
            // 存储到记录器
            if (!TextUtils.isEmpty(count)){
                // If nothing is stored, the counter keeps its value in ReportInfo. A non-numeric
                // stored value throws here, and the catch skips the save.
                z.counter = Integer.parseInt(count);
            }
            // For example, a stored "4" becomes 5 and is saved back as "5".
            z.counter++;
            context.store.saveValue(24,z.counter+"",true);
            SdkLogger.logInfo(StringDecoder.lookup("")
                    +z.timestamp
                    +StringDecoder.lookup("")
                    +z.requestId
                    +StringDecoder.lookup("")
                    +z.counter);
        } catch (Throwable e) {
            SdkLogger.logThrowable(e);
        }
        // This check is outside both try blocks, so an uninitialised session makes run() throw to
        // its caller rather than notify the listener.
        if (!session.initialized.get()) {
            throw new IllegalStateException(StringDecoder.lookup(""));
        }
        try {
            InitManager.runInit(session);
        } catch (Throwable t) {
            session.listener.onMessage(StringDecoder.lookup(""), JsonHelper.build(10000, t.getMessage()));
            CrashReporter.report(t, new StringBuilder().append(StringDecoder.lookup("")));
        }
    }
}
