/*
 * A one-method callback: onFailure takes no arguments and returns nothing.
 */
package ark.task.dispatch.callback;

/**
 * 单进程锁的结果：另一个进程已拿着锁
 */
public interface TaskDispatcher {

    void onFailure();
}
