/*
 * Base DialogFragment for frameless, full-screen dialogs. A click on the root container dismisses
 * the dialog when it is both cancelable and set to cancel on outside touch. Lifecycle and
 * visibility callbacks are forwarded to Sensors Data fragment tracking. Every subclass layout must
 * contain a view with id fl_dialog_root.
 */
package com.xm.ark.support.functions.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.xm.ark.support.R;

public abstract class BaseDialog extends DialogFragment {

    private boolean cancelOnTouchOutside;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, and onCreate comes before
        // onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_NoTitleBar);
        // Reset to true on every onCreate, so a subclass that wants false must call
        // setCancelOnTouchOutside after super.onCreate.
        cancelOnTouchOutside = true;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the layout lacks fl_dialog_root, this returns null and setOnClickListener throws a
        // NullPointerException.
        ViewGroup rootLayout = view.findViewById(R.id.fl_dialog_root);
        rootLayout.setOnClickListener(v -> onRootClick(v));
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    private void onRootClick(View view) {
        // Both conditions are needed: setCancelable(false) keeps the dialog open even when
        // cancelOnTouchOutside is true.
        if (isCancelable() && cancelOnTouchOutside) {
            dismiss();
        }
        // The click is tracked whether or not the dialog was dismissed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    protected void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }

    protected void setCornerBkgEnable() {
        Dialog dialog = getDialog();
        // Needs an existing dialog, because getDialog() is null before the dialog is created or
        // after it is destroyed. A fully transparent (0) background lets rounded corners in the
        // layout show through.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
