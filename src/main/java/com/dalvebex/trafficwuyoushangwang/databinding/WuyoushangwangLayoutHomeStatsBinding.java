/*
 * Binds layout wuyoushangwang_layout_home_stats, a LinearLayout of six TextViews: value and unit
 * pairs for download and upload, plus delayValue and speedTestButton. It works alone through
 * inflate and also as the statsLayout of WuyoushangwangFragmentHomeBinding, whose bind passes it
 * the stats_layout view. Either way, the fields point into the tree given to bind.
 */
package com.dalvebex.trafficwuyoushangwang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalvebex.trafficwuyoushangwang.R;

/** The view binding of layout wuyoushangwang_layout_home_stats. */
public final class WuyoushangwangLayoutHomeStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView downloadValue;

  @NonNull
  public final TextView downloadUnit;

  @NonNull
  public final TextView uploadValue;

  @NonNull
  public final TextView uploadUnit;

  @NonNull
  public final TextView delayValue;

  @NonNull
  public final TextView speedTestButton;

  /**
   * Only bind calls this constructor, and all fields are final, so a binding never switches to
   * another tree.
   */
  private WuyoushangwangLayoutHomeStatsBinding(@NonNull LinearLayout rootView, @NonNull TextView downloadValue, @NonNull TextView downloadUnit, @NonNull TextView uploadValue, @NonNull TextView uploadUnit, @NonNull TextView delayValue, @NonNull TextView speedTestButton) {
    this.rootView = rootView;
    this.downloadValue = downloadValue;
    this.downloadUnit = downloadUnit;
    this.uploadValue = uploadValue;
    this.uploadUnit = uploadUnit;
    this.delayValue = delayValue;
    this.speedTestButton = speedTestButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuyoushangwangLayoutHomeStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuyoushangwangLayoutHomeStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the result is this layout's root. With true it would hand back
    // parent, and bind's cast could fail.
    View root = inflater.inflate(R.layout.wuyoushangwang_layout_home_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuyoushangwangLayoutHomeStatsBinding bind(@NonNull View rootView) {
    // Lookups start at rootView, so when given the home screen's stats_layout they never reach
    // views outside that block.
    return new WuyoushangwangLayoutHomeStatsBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.download_value),
        rootView.findViewById(R.id.download_unit),
        rootView.findViewById(R.id.upload_value),
        rootView.findViewById(R.id.upload_unit),
        rootView.findViewById(R.id.delay_value),
        rootView.findViewById(R.id.speed_test_button));
  }
}
