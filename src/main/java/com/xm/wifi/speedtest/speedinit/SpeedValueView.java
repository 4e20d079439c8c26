package com.xm.wifi.speedtest.speedinit;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** A figure of the speed test (the speed, download, upload) in layout_speed_test_init. */
public class SpeedValueView extends AppCompatTextView {
    public SpeedValueView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumericalValue(String value) {
        setText(value);
    }
}
