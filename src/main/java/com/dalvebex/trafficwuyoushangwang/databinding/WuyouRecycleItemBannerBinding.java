/*
 * Binds layout wuyou_recycle_item_banner, whose whole content is one TextView root. There are no
 * child fields, so getRoot is the only way in.
 */
package com.dalvebex.trafficwuyoushangwang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalvebex.trafficwuyoushangwang.R;

/** The view binding of layout wuyou_recycle_item_banner. */
public final class WuyouRecycleItemBannerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private WuyouRecycleItemBannerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WuyouRecycleItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuyouRecycleItemBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is added to parent below only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.wuyou_recycle_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuyouRecycleItemBannerBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root isn't a TextView.
    return new WuyouRecycleItemBannerBinding((TextView) rootView);
  }
}
