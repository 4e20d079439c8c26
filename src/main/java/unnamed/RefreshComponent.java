/*
 * Contract for a header or footer component that a SmartRefresh-style refresh layout drives. The
 * component supplies its view and spinner style. It then receives callbacks carrying the kernel,
 * height and extra height, the drag percent and offset while dragging or releasing, and touch
 * events with spinner positions. onFinish takes a success flag and returns an int.
 */
package unnamed;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * The RestrictTo methods are limited to the library and subclasses; getView, getSpinnerStyle and
 * isSupportHorizontalDrag are open to any caller.
 */
public interface RefreshComponent extends LayoutBase {

    /**
     * Get the view of the component
     */
    @NonNull
    View getView();

    /**
     * Get the spinner style
     */
    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * on initialized
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onInitialized(@NonNull RefreshLayout kernel, int height, int extendHeight);

    /**
     * on released
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onReleased(@NonNull RefreshLayout refreshLayout, int height, int extendHeight);

    /**
     * Dragging
     * 正在被拖动
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onMove(boolean isDragging, float percent, int offset, int height, int extendHeight);

    /**
     * Release the state change after dragging
     * 释放后状态改变变量
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onReleasing(float percent, int offset, int height);

    /**
     * Finish状态
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    int onFinish(@NonNull RefreshLayout refreshLayout, boolean success);

    /**
     * 设置主题颜色
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void setPrimaryColors(@ColorInt int... colors);

    /**
     * on touch
     * 触摸屏幕
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onTouch(@NonNull TouchEvent event, int lastSpinner, int currentSpinner);

    /**
     * Whether to enable cross drag
     * 是否启用横向拖动
     */
    boolean isSupportHorizontalDrag();

}
