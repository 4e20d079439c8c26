/*
 * Binds layout wuyou_fragment_speed_test: a LinearLayout root with the btnClose and tvStatus
 * TextViews, two ImageViews, and a nested WuyouLayoutSpeedTestInfoBinding. bind finds the direct
 * views and hands the layout_info view to the nested class's bind, so one call wires both levels.
 */
package com.dalvebex.trafficwuyoushangwang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalvebex.trafficwuyoushangwang.R;

/** The view binding of layout wuyou_fragment_speed_test. */
public final class WuyouFragmentSpeedTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ImageView ivOutside;

  @NonNull
  public final ImageView ivBarChart;

  @NonNull
  public final TextView tvStatus;

  /**
   * Reaches the download, upload, delay and retry texts through its own fields.
   */
  @NonNull
  public final WuyouLayoutSpeedTestInfoBinding layoutInfo;

  private WuyouFragmentSpeedTestBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose, @NonNull ImageView ivOutside, @NonNull ImageView ivBarChart, @NonNull TextView tvStatus, @NonNull WuyouLayoutSpeedTestInfoBinding layoutInfo) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivOutside = ivOutside;
    this.ivBarChart = ivBarChart;
    this.tvStatus = tvStatus;
    this.layoutInfo = layoutInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuyouFragmentSpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuyouFragmentSpeedTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is this layout's own.
    View root = inflater.inflate(R.layout.wuyou_fragment_speed_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuyouFragmentSpeedTestBinding bind(@NonNull View rootView) {
    // The view with id layout_info has to be a LinearLayout, since the nested bind casts it. Its
    // children are then found inside that view, not under the whole root.
    return new WuyouFragmentSpeedTestBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.btn_close),
        rootView.findViewById(R.id.iv_outside),
        rootView.findViewById(R.id.iv_bar_chart),
        rootView.findViewById(R.id.tv_status),
        WuyouLayoutSpeedTestInfoBinding.bind(rootView.findViewById(R.id.layout_info)));
  }
}
