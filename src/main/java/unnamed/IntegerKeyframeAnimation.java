/*
 * Animates integer values across keyframes. An installed value callback may override the result;
 * otherwise the value is interpolated linearly between the keyframe's start and end. getIntValue
 * and the overridden getValue both go through computeValue.
 */
package unnamed;

import java.util.List;

public class IntegerKeyframeAnimation extends ValueKeyframeAnimation<Integer> {
    public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
        super(keyframes);
    }

    public int getIntValue() {
        // Combines the keyframe from getStartValue with the progress from getEndProgress.
        return computeValue(getStartValue(), getEndProgress());
    }

    int computeValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        // A keyframe missing either end value cannot be interpolated, so this fails at once
        // instead of unboxing null later.
        if (keyframe.startValue == null || keyframe.endValue == null) {
            throw new IllegalStateException("Missing values for keyframe.");
        }

        // A value callback may supply the value instead of interpolation.
        if (valueCallback != null) {
            Integer value = valueCallback.getValueInternal(
                    keyframe.startFrame,
                    keyframe.endFrame,
                    keyframe.startValue,
                    keyframe.endValue,
                    keyframeProgress,
                    getLinearCurrentKeyframeProgress(),
                    getProgress());

            // A null from the callback falls back to interpolation.
            if (value != null) {
                return value;
            }
        }

        // For example, start 10, end 20 and progress 0.5 give 15.
        return MiscUtils.lerp(keyframe.getStartValueInt(), keyframe.getEndValueInt(), keyframeProgress);
    }

    @Override
    Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
        return computeValue(keyframe, keyframeProgress);
    }
}
