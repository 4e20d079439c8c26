/*
 * Hands an eCPM value, as a BigDecimal, to a consumer on the global work thread.
 */
package unnamed;

import com.xm.ark.adcore.core.Consumer;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.math.BigDecimal;

/**
 * 在工作线程里把一次展示的 eCPM 交给累计方
 */
public final class EcpmManager {

    private static final EcpmManager INSTANCE = new EcpmManager();

    private EcpmManager() {
    }

    public static EcpmManager getInstance() {
        return INSTANCE;
    }

    public void requestEcpm(double ecpm, Consumer<BigDecimal> callback) {
        // valueOf goes through the double's text, so 1.1 becomes exactly 1.1 rather than its
        // binary expansion.
        ThreadUtils.runInGlobalWorkThread(() -> callback.onResult(BigDecimal.valueOf(ecpm)));
    }
}
