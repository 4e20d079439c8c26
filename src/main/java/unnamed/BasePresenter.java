/*
 * Base for presenters that hold a context and a view. After onDestroy the view is null, so
 * subclasses must check it first.
 */
package unnamed;

import android.content.Context;

/**
 * 页面 presenter 的基类：持有上下文与页面，页面销毁后不再回调页面
 */
public class BasePresenter<V> {

    protected final Context context;
    protected V view;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }

    public void onDestroy() {
        view = null;
    }
}
