/*
 * Holds one process-wide audit-mode flag in a singleton, and bit 0x0001 of flags decides who may
 * change it. When the bit is set, only dispatchAuditResult changes the mode, and it may call the
 * scene params' audit handler once. When the bit is clear, only applyAuditMode changes it. Any
 * switch from audit mode to non-audit mode runs AdSdkManager.initLegacy.
 */
package com.xm.ark.adcore.core;

import com.calvevan.app.StringDecoder;

/**
 * 审核.
 */
public class AuditController {

    //--------------------------------------------------------------------------------- 审核

    /**
     * 审核模式屏蔽标志.
     */
    private int flags = 0;

    /**
     * 是否是审核模式.
     */
    private boolean auditMode = false;

    /**
     * 是否需要回调审核.
     */
    private boolean callbackPending = true;

    private AuditController() {
    }

    /**
     * The holder class is only loaded on first call, so the instance is built lazily, and
     * class-initialization rules make it a single instance across threads.
     */
    public static AuditController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 外部通知审核结果，仅在设置了屏蔽标志时生效.
     *
     * @param auditResult true-是审核模式，false-不是审核模式.
     */
    public void dispatchAuditResult(boolean auditResult) {
        // Only bit 0x0001 is tested, so flags=3 takes this path while flags=2 ignores the result
        // entirely.
        if ((flags & 0x0001) != 0) {
            setAuditMode(auditResult);

            SceneAdParams params = AdSdkManager.getSceneParams();
            Consumer<Boolean> handler =
                    params == null
                            ? null
                            : params.getAuditModeHandler();

            // callbackPending is cleared before the handler runs, so the handler fires at most
            // once per instance. A null params or handler leaves it pending for a later result.
            if (callbackPending && handler != null) {
                callbackPending = false;
                handler.onResult(auditResult);
            }
        }
    }

    /**
     * 设置审核相关标志位.
     */
    public void setFlags(int flag) {
        flags = flag;
    }

    /**
     * 应用审核模式，设置了屏蔽标志时忽略.
     */
    public void applyAuditMode(boolean audit) {
        if ((flags & 0x0001) != 0) {
            StringDecoder.lookup("");
            return;
        }
        setAuditMode(audit);
    }

    /**
     * 设置审核模式.
     *
     * @param auditValue 是否开启审核模式.
     */
    private void setAuditMode(boolean auditValue) {
        // Computed before the field is overwritten, so only a true-to-false transition triggers
        // initLegacy, and repeated false results do not run it again.
        boolean notify = !auditValue && auditMode;
        this.auditMode = auditValue;
        // 从审核模式切换为非审核模式时执行初始化.
        if (notify) {
            AdSdkManager.initLegacy();
        }
    }

    /**
     * 静态内部类.
     */
    private static class InstanceHolder {

        private static final AuditController INSTANCE;

        static {
            INSTANCE = new AuditController();
        }
    }
}
