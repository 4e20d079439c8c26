package com.xm.wifi.speedtest.speedinit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The speed test's gauge: a horizontal bar filled to the measured share (0 to 1). */
public class SpeedProgressView extends ProgressBar {
    public SpeedProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    public void reset() {
        setProgress(0);
    }

    public void setPercent(Float percent) {
        setProgress(percent == null ? 0 : Math.round(Math.min(1f, percent) * 100));
    }
}
