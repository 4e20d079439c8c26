/*
 * Blocks browsing-task counting until the privacy agreement has been accepted.
 */
package unnamed;

import com.xm.ark.adcore.core.AdSdkManager;

/**
 * 浏览任务的前提：用户同意隐私协议之前不计任务
 */
public final class TaskGuard {

    private TaskGuard() {
    }

    public static boolean isBlocked() {
        return !AdSdkManager.isPrivacyAgreed();
    }
}
