/*
 * Builds rounded-corner background drawables for views from string inputs, and adds null-tolerant
 * visibility and click helpers. Each background setter parses four corner radii with
 * DimensionParser and its colors with Color.parseColor, builds through DrawableCreator and assigns
 * the result. Any exception while parsing or building is logged, and the view's background stays
 * unchanged. The visibility helpers write only when the state differs. The click helper runs the
 * action before reporting the click to the analytics tracker.
 */
package unnamed

import android.graphics.Color
import android.view.View
import androidx.annotation.Size
import com.telravik.tool.utils.LogHelper
import com.noober.background.drawable.DrawableCreator
import com.calvevan.app.StringDecoder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

fun setGradientBackground(
    view: View, @Size(min = 1) startColor: String, @Size(min = 1) endColor: String,
    topLeftRadius: String, topRightRadius: String, bottomRightRadius: String, bottomLeftRadius: String, strokeWidth: String = StringDecoder.decode("")
) {
    // Color.parseColor throws for a malformed value such as "#12", so the assignment below is
    // skipped.
    try {
        val builder = DrawableCreator.Builder()
            .setCornersRadius(
                DimensionParser.parse(topLeftRadius), DimensionParser.parse(topRightRadius),
                DimensionParser.parse(bottomRightRadius), DimensionParser.parse(bottomLeftRadius)
            )
            .setStrokeWidth(DimensionParser.parse(strokeWidth))
            .setGradientColor(Color.parseColor(startColor), Color.parseColor(endColor))
            .build()
        view.background = builder
    } catch (e: Exception) {
        // If the exception has no message, string concatenation appends the text "null".
        LogHelper.logI(StringDecoder.decode("") + e.message)
    }
}

/**
 * Only the stroke is drawn here; no fill color is set.
 */
fun setStrokeBackground(
    view: View, @Size(min = 1) strokeColor: String,
    topLeftRadius: String, topRightRadius: String, bottomRightRadius: String, bottomLeftRadius: String, strokeWidth: String = StringDecoder.decode("")
) {
    try {
        val builder = DrawableCreator.Builder()
            .setCornersRadius(
                DimensionParser.parse(topLeftRadius), DimensionParser.parse(topRightRadius),
                DimensionParser.parse(bottomRightRadius), DimensionParser.parse(bottomLeftRadius)
            )
            .setStrokeWidth(DimensionParser.parse(strokeWidth))
            .setStrokeColor(Color.parseColor(strokeColor))
            .build()
        view.background = builder
    } catch (e: Exception) {
        LogHelper.logI(StringDecoder.decode("") + e.message)
    }
}

/** solidColor 实心颜色 */
fun setSolidBackground(
    view: View, @Size(min = 1) solidColor: String,
    topLeftRadius: String, topRightRadius: String, bottomRightRadius: String, bottomLeftRadius: String
) {
    // Unlike the other two setters, this one takes no stroke width.
    try {
        val builder = DrawableCreator.Builder()
            .setCornersRadius(
                DimensionParser.parse(topLeftRadius), DimensionParser.parse(topRightRadius),
                DimensionParser.parse(bottomRightRadius), DimensionParser.parse(bottomLeftRadius)
            )
            .setSolidColor(Color.parseColor(solidColor))
            .build()
        view.background = builder
    } catch (e: Exception) {
        LogHelper.logI(StringDecoder.decode("") + e.message)
    }
}

/**
 * A null receiver does nothing.
 */
fun View?.show() {
    this?.let {
        if (this.visibility != View.VISIBLE) {
            this.visibility = View.VISIBLE
        }
    }
}

fun View?.hide() {
    this?.let {
        // GONE also removes the view from layout, unlike INVISIBLE.
        if (this.visibility != View.GONE) {
            this.visibility = View.GONE
        }
    }
}

fun <T : View> T?.setClickListener(action: Action<Unit>) {
    // This replaces any click listener set earlier; if the action throws, the click is not
    // tracked.
    this?.setOnClickListener {
        action.invoke()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }
}
