/*
 * Runs a task and turns any thrown Exception into a false result.
 */
package unnamed;

/**
 * 运行一个可能失败的任务，返回是否顺利完成
 */
public final class TaskRunner {

    private TaskRunner() {
    }

    public static boolean runGuarded(Runnable task) {
        try {
            task.run();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
