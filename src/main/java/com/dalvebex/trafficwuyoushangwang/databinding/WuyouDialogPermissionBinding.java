/*
 * Binds layout wuyou_dialog_permission: a FrameLayout root and the one btnConfirm TextView found
 * under it. inflate creates the views and bind wraps them. getRoot returns the root typed as a
 * FrameLayout.
 */
package com.dalvebex.trafficwuyoushangwang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalvebex.trafficwuyoushangwang.R;

/** The view binding of layout wuyou_dialog_permission. */
public final class WuyouDialogPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  private WuyouDialogPermissionBinding(@NonNull FrameLayout rootView, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuyouDialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuyouDialogPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wuyou_dialog_permission, parent, false);
    // A null parent with attachToParent true throws NullPointerException here, so callers must
    // pass a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuyouDialogPermissionBinding bind(@NonNull View rootView) {
    // btnConfirm is searched from the root down, and the root view itself is checked too.
    return new WuyouDialogPermissionBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.btn_confirm));
  }
}
