/*
 * Binds the layout_speed_test_init layout: three speed value views, a progress view, state,
 * result, tip and label texts, an action button and an ad container. Each is found once by id and
 * exposed as a public final field. Only the three-argument inflate exists, so callers always pass
 * a parent and the attach choice.
 */
package com.xm.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.xm.wifi.R;
import com.xm.wifi.speedtest.speedinit.SpeedProgressView;
import com.xm.wifi.speedtest.speedinit.SpeedValueView;

/** The view binding of layout layout_speed_test_init. */
public final class LayoutSpeedTestInitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final SpeedValueView mainSpeedView;

  @NonNull
  public final SpeedValueView downloadView;

  @NonNull
  public final SpeedValueView uploadView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final SpeedProgressView progressView;

  @NonNull
  public final FrameLayout adView;

  @NonNull
  public final TextView resultText;

  @NonNull
  public final TextView stateView;

  @NonNull
  public final LinearLayout infoView;

  @NonNull
  public final TextView tipView;

  private LayoutSpeedTestInitBinding(@NonNull View root) {
    // Casts the root to LinearLayout; any other root type throws.
    this.rootView = (LinearLayout) root;
    this.actionButton = root.findViewById(R.id.action_button);
    // Three fields share the type SpeedValueView, so swapped ids in the layout would bind the
    // wrong view with no type error.
    this.mainSpeedView = root.findViewById(R.id.main_speed_view);
    this.downloadView = root.findViewById(R.id.download_view);
    this.uploadView = root.findViewById(R.id.upload_view);
    this.labelView = root.findViewById(R.id.label_view);
    this.progressView = root.findViewById(R.id.progress_view);
    this.adView = root.findViewById(R.id.ad_view);
    this.resultText = root.findViewById(R.id.result_text);
    this.stateView = root.findViewById(R.id.state_view);
    this.infoView = root.findViewById(R.id.info_view);
    this.tipView = root.findViewById(R.id.tip_view);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeedTestInitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its LayoutParams apply to the root even when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_speed_test_init, parent, false);
    if (attachToParent) {
      // parent is @Nullable but is dereferenced here, so attaching needs a non-null parent.
      parent.addView(root);
    }
    return new LayoutSpeedTestInitBinding(root);
  }
}
