/*
 * Shows a network speed test inside a FrameLayout and forwards the user's start and stop taps to a
 * SpeedInitViewModel. The host must call attachLifecycle once, which obtains the view model,
 * registers this view as its finish callback, observes its live values and only then wires the
 * button. Speed readings, label and progress flow from the view model's LiveData straight into the
 * bound child views. When the view model reports completion through onFinish, the test widgets are
 * hidden and a formatted result text is shown.
 */
package com.xm.wifi.speedtest.speedinit;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.ext.ExtUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.wifi.R;
import com.xm.wifi.activity.ARouterShellActivity;
import com.xm.wifi.databinding.LayoutSpeedTestInitBinding;

import java.util.Locale;

import unnamed.FinishCallback;
import unnamed.ReportHelper;

public class SpeedTestInitView extends FrameLayout implements View.OnClickListener, FinishCallback {
    private final LayoutSpeedTestInitBinding binding;
    /**
     * Stays null until attachLifecycle runs; onClick and the observers depend on it being set.
     */
    private SpeedInitViewModel viewModel;

    public SpeedTestInitView(@NonNull Context context) {
        this(context, null);
    }

    public SpeedTestInitView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedTestInitView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout and attaches it to this view, so all three constructors end up with
        // the same child views.
        binding = LayoutSpeedTestInitBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }


    private void bindClickListener() {
        binding.actionButton.setOnClickListener(this);
    }

    /**
     * Only a true value acts: it clears the readings and progress, and false leaves the display as
     * it is.
     */
    private void onLoadingChanged(Boolean loading) {
        if (loading) {
            resetDisplay();
        }
    }

    private void resetDisplay() {
        binding.mainSpeedView.setNumericalValue(StringDecoder.lookup(""));
        binding.downloadView.setNumericalValue(StringDecoder.lookup(""));
        binding.uploadView.setNumericalValue(StringDecoder.lookup(""));
        binding.labelView.setText(" ");
        binding.progressView.reset();
    }

    /**
     * The ad view and the tip view are used as alternatives, chosen by the same ExtUtils.isEnabled
     * check.
     */
    private void showResultView() {
        if (ExtUtils.isEnabled()) {
            binding.adView.setVisibility(VISIBLE);
        }
        binding.resultText.setVisibility(VISIBLE);
        String text = String.format(Locale.CHINA, StringDecoder.lookup(""), 75);
        binding.resultText.setText(Html.fromHtml(text));
        binding.progressView.setVisibility(GONE);
        binding.stateView.setVisibility(GONE);
        binding.actionButton.setVisibility(GONE);
        binding.infoView.setVisibility(GONE);
        if (!ExtUtils.isEnabled()) {
            binding.tipView.setVisibility(VISIBLE);
        }
    }

    /**
     * Sets the shared shell parameter, records a tracking event and switches the button to its
     * first style, whatever value is passed in.
     */
    private void onTestReady(Boolean ready) {
        ARouterShellActivity.shellParam = StringDecoder.lookup("");
        ReportHelper.track(StringDecoder.lookup(""));
        updateButtonState(true);
    }

    /**
     * With true the button gets the 0xFF01A8FF text colour and bg_33000_crn20, and with false it
     * gets white text and the stroked background. The label is looked up for the chosen state.
     */
    private void updateButtonState(boolean actionState) {
        binding.actionButton.setTextColor(actionState ? 0xFF01A8FF : Color.WHITE);
        binding.actionButton.setText(StringDecoder.lookup(actionState ? "" : ""));
        binding.actionButton.setBackgroundResource(actionState ? R.drawable.bg_33000_crn20 : R.drawable.bg_fff_crn20_stroke2);
    }

    /**
     * Each LiveData is observed with the given owner, so updates stop when that lifecycle ends.
     */
    private void observeViewModel(LifecycleOwner owner) {
        viewModel.getMessageLive().observe(owner, binding.mainSpeedView::setNumericalValue);
        viewModel.getDownloadSpeedLive().observe(owner, binding.downloadView::setNumericalValue);
        viewModel.getUploadSpeedLive().observe(owner, binding.uploadView::setNumericalValue);
        viewModel.getSpeedLabelLive().observe(owner, binding.labelView::setText);
        viewModel.getSpeedProgressLive().observe(owner, binding.progressView::setPercent);
        viewModel.getUnavailableLive().observe(owner, this::onLoadingChanged);
        viewModel.getSpeedingLive().observe(owner, this::onTestReady);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        TextView button = binding.actionButton;
        if (view == button) {
            String currentText = button.getText().toString();
            // The button's own text records which state it is in, so the decision depends on the
            // label set by updateButtonState.
            boolean displayStop = StringDecoder.lookup("").equals(currentText);
            if (displayStop) {
                ReportHelper.report(StringDecoder.lookup(""), StringDecoder.lookup(""));
                binding.progressView.reset();
                viewModel.stopSpeedTest();
            } else {
                ReportHelper.report(StringDecoder.lookup(""), StringDecoder.lookup(""));
                resetDisplay();
                viewModel.startSpeedTest();
            }
            // Stopping passes true and restores the first button style, while starting passes
            // false and switches to the other style.
            updateButtonState(displayStop);
        }
        // Reports every click, including clicks on views other than the button.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onFinish() {
        showResultView();
    }

    /**
     * The owner must also be a ViewModelStoreOwner, or the cast fails with a ClassCastException.
     * Calling this again creates further observers on the same owner.
     */
    public void attachLifecycle(@NonNull LifecycleOwner lifecycleOwner) {
        viewModel = new ViewModelProvider((ViewModelStoreOwner) lifecycleOwner).get(SpeedInitViewModel.class);
        viewModel.initAds(binding.adView);
        viewModel.setFinishCallback(this);
        observeViewModel(lifecycleOwner);
        // Bound last, so no click can reach onClick before viewModel is assigned.
        bindClickListener();
    }

    /**
     * True when the button label equals the looked-up comparison string.
     */
    public boolean isButtonTextEmpty() {
        return StringDecoder.lookup("").equals(binding.actionButton.getText().toString());
    }
}
