/*
 * Makes TextView text look heavier by setting its paint to fill-and-stroke with a given stroke
 * width, with negative widths clamped to zero.
 */
package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * 文本描边工具类，直接通过TextView的Paint设置描边
 */
public class TextStrokeUtils {

    /**
     * 设置文本加粗（描边为2）
     */
    public static void setBoldStroke(TextView textView) {
        applyStrokeWidth(textView, 2);
    }

    /**
     * 设置文本描边宽度，负值按0处理
     */
    public static void applyStrokeWidth(TextView textView, int strokeWidth) {
        if (strokeWidth < 0) {
            strokeWidth = 0;
        }
        // Without the fill-and-stroke style, a paint that only fills ignores the stroke width.
        textView.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        textView.getPaint().setStrokeWidth(strokeWidth);
    }
}
