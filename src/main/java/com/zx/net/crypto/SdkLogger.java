/*
 * Wraps one Logger and offers static helpers that write to its sink. The logger is built with
 * logging disabled and level 1. logInfo writes at level 2, while logWarning, logError and
 * logThrowable write at level 5 with a message, a Throwable or both. Each helper catches any
 * Throwable from the sink and prints its stack trace, so a logging failure is not passed to the
 * caller.
 */
package com.zx.net.crypto;

import android.content.Context;

import com.calvevan.app.StringDecoder;

/**
 * 日志工具的使用者
 */
public class SdkLogger {
    public final Logger logger;

    /**
     * 日志系统的初始化
     */
    public SdkLogger(){
        Context context = ContextHolder.context;
        logger=new Logger();
        logger.setTag(StringDecoder.lookup(""));
        // 是否调试
        logger.setEnabled(false);
        // 设置日志等级
        logger.setLevel(1);
    }

    /**
     * 内部类饿汉式构造单例模式
     */
    public static class InstanceHolder{
        /**
         * The JVM builds this instance only when INSTANCE is first read, for example by the first
         * static helper call, and class initialisation is thread-safe.
         */
        public final static SdkLogger INSTANCE=new SdkLogger();
    }

    /**
     * 信息输出
     * @param content 日志内容
     */
    public static void logInfo(String content){
        try {
            InstanceHolder.INSTANCE.logger.sink.write(2,null, content,null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 警告输出
     * @param content 警告内容
     */
    public static void logWarning(String content){
        try {
            InstanceHolder.INSTANCE.logger.sink.write(5,null, content,null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 错误输出，附带异常
     * @param content 错误内容
     * @param e 异常
     */
    public static void logError(String content, Throwable e){
        try {
            InstanceHolder.INSTANCE.logger.sink.write(5,null, content,e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 错误输出，重载
     * @param e 异常
     */
    public static void logThrowable(Throwable e){
        try {
            // The message is null here, so the entry carries only the Throwable.
            InstanceHolder.INSTANCE.logger.sink.write(5,null, null,e);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
