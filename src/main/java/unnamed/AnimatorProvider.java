/*
 * Lets callers supply the animators to run on a given view.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

/**
 * 为指定View提供动画
 */
public interface AnimatorProvider {
    Animator[] getAnimators(View target);
}
