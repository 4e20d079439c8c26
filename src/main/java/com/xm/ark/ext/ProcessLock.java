/*
 * Gives each process a lock by binding a local server socket named after the current process.
 * Binding a name that another holder already owns fails, and that failure is the signal. A
 * double-checked volatile singleton keeps the socket referenced.
 */
package com.xm.ark.ext;

import android.net.LocalServerSocket;

import com.blankj.utilcode.util.ProcessUtils;
import ark.task.dispatch.callback.TaskDispatcher;

import java.io.IOException;

public class ProcessLock {

    public volatile LocalServerSocket serverSocket;

    public static volatile ProcessLock instance;

    public static ProcessLock getInstance() {
        if (instance == null) {
            synchronized (ProcessLock.class) {
                if (instance == null) {
                    instance = new ProcessLock();
                }
            }
        }
        return instance;
    }


    /**
     * 以进程名创建本地 socket，创建失败说明已被占用
     */
    public boolean tryLock(TaskDispatcher taskDispatcher) {
        // A socket is already held from an earlier call, so this reports false, the same as a
        // fresh bind.
        if (serverSocket != null){
            return false;
        }
        try {
            serverSocket = new LocalServerSocket(ProcessUtils.getCurrentProcessName());
        } catch (IOException e) {
           if (taskDispatcher !=null){
               taskDispatcher.onFailure();
           }
           // True only when the bind failed, which means the name is already taken.
           return true;
        }
       return false;
    }
}
