/*
 * Binds layout wuyoushangwang_fragment_home: a LinearLayout root holding the wifiStatusText and
 * safeTestButton TextViews, plus a nested WuyoushangwangLayoutHomeStatsBinding. bind calls the
 * nested class's bind on the stats_layout view. The stats values and speedTestButton are therefore
 * reached through statsLayout, not through this class.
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

/** The view binding of layout wuyoushangwang_fragment_home. */
public final class WuyoushangwangFragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView wifiStatusText;

  @NonNull
  public final WuyoushangwangLayoutHomeStatsBinding statsLayout;

  @NonNull
  public final TextView safeTestButton;

  private WuyoushangwangFragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView wifiStatusText, @NonNull WuyoushangwangLayoutHomeStatsBinding statsLayout, @NonNull TextView safeTestButton) {
    this.rootView = rootView;
    this.wifiStatusText = wifiStatusText;
    this.statsLayout = statsLayout;
    this.safeTestButton = safeTestButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuyoushangwangFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuyoushangwangFragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that bind always receives this layout's root, whether or not
    // it is then added to parent.
    View root = inflater.inflate(R.layout.wuyoushangwang_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuyoushangwangFragmentHomeBinding bind(@NonNull View rootView) {
    // stats_layout must be a LinearLayout, since the nested bind casts it. Its six children are
    // looked up inside that view alone.
    return new WuyoushangwangFragmentHomeBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.wifi_status_text),
        WuyoushangwangLayoutHomeStatsBinding.bind(rootView.findViewById(R.id.stats_layout)),
        rootView.findViewById(R.id.safe_test_button));
  }
}
