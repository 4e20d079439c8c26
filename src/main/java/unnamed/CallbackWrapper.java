/*
 * Wraps a consumer so each result is passed on through ThreadUtils.runInUIThread, not on the
 * calling thread.
 */
package unnamed;

import com.xm.ark.adcore.core.Consumer;
import com.xm.ark.base.utils.thread.ThreadUtils;

/**
 * 把结果交到主线程上的回调
 */
public class CallbackWrapper<T> implements Consumer<T> {

    private final Consumer<T> consumer;

    public CallbackWrapper(Consumer<T> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onResult(T value) {
        ThreadUtils.runInUIThread(() -> consumer.onResult(value), true);
    }
}
