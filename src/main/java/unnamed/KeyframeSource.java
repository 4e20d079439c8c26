/*
 * Supplies keyframes, a cached-value flag, and an animation built over those keyframes.
 */
package unnamed;

import java.util.List;

public interface KeyframeSource<K, A> {
    List<Keyframe<K>> getKeyframes();
    boolean isCachedValueEnabled();
    BaseKeyframeAnimation<K, A> createAnimation();
}
