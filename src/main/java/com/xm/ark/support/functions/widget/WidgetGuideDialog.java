/*
 * A dialog fragment with one add button: tapping it asks AppWidgetUtils to add the widget shortcut
 * and then dismisses the dialog. Every dismissal, whether by the button or otherwise, reaches the
 * stored CheckCallback.
 */
package com.xm.ark.support.functions.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.xm.ark.support.R;

/**
 * 引导把小部件放到桌面的弹窗：点“添加”请求放置 NewAppWidget；关闭时告诉 CheckCallback
 */
public class WidgetGuideDialog extends BaseDialog {

    private WidgetApi.CheckCallback callback;

    static void show(FragmentManager manager, @Nullable Builder builder, WidgetApi.CheckCallback callback) {
        WidgetGuideDialog dialog = new WidgetGuideDialog();
        // The callback is set on the new instance before show, so it is already in place when
        // onDismiss runs.
        dialog.callback = callback;
        dialog.show(manager, NewAppWidget.TAG);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_widget_guide, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btn_widget_guide_add).setOnClickListener(v -> {
            AppWidgetUtils.addAppWidgetShortCuts(v.getContext());
            // Dismissing after the request also triggers onDismiss, so the callback learns of the
            // add path as well.
            dismiss();
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // A null callback is skipped.
        if (callback != null) {
            callback.onDismiss(dialog);
        }
    }

    /** 宿主对弹窗的设置；SDK 不调用它的任何成员，所以它没有成员 */
    public static class Builder {
    }
}
