/*
 * Binds layout wuyou_activity_speed_test, whose FrameLayout root is the only view kept.
 * flContainer and the root are one object, so both names reach the same container.
 */
package com.dalvebex.trafficwuyoushangwang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalvebex.trafficwuyoushangwang.R;

/** The view binding of layout wuyou_activity_speed_test. */
public final class WuyouActivitySpeedTestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flContainer;

  private WuyouActivitySpeedTestBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuyouActivitySpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuyouActivitySpeedTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params. Adding the root to it is left to the
    // check below.
    View root = inflater.inflate(R.layout.wuyou_activity_speed_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuyouActivitySpeedTestBinding bind(@NonNull View rootView) {
    // No lookup is made: the root itself is passed twice, so flContainer is never null as long as
    // the cast to FrameLayout succeeds.
    return new WuyouActivitySpeedTestBinding((FrameLayout) rootView,
        (FrameLayout) rootView);
  }
}
