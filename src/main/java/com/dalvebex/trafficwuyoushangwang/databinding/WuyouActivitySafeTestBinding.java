/*
 * Binds layout wuyou_activity_safe_test: its LinearLayout root, the btnClose and tvResult
 * TextViews, and three ImageViews. Each view is found once in bind and kept in a final field.
 * inflate creates the tree and passes it to bind, while bind alone suits a tree that already
 * exists.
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

/** The view binding of layout wuyou_activity_safe_test. */
public final class WuyouActivitySafeTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivFinish;

  @NonNull
  public final TextView tvResult;

  private WuyouActivitySafeTestBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose, @NonNull ImageView ivResult, @NonNull ImageView ivSearch, @NonNull ImageView ivFinish, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivResult = ivResult;
    this.ivSearch = ivSearch;
    this.ivFinish = ivFinish;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuyouActivitySafeTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent's layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuyouActivitySafeTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent isn't passed on, because inflating with true would return parent instead of
    // the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.wuyou_activity_safe_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuyouActivitySafeTestBinding bind(@NonNull View rootView) {
    // rootView must really be a LinearLayout. Any other root class throws ClassCastException here.
    return new WuyouActivitySafeTestBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.btn_close),
        rootView.findViewById(R.id.iv_result),
        rootView.findViewById(R.id.iv_search),
        rootView.findViewById(R.id.iv_finish),
        rootView.findViewById(R.id.tv_result));
  }
}
