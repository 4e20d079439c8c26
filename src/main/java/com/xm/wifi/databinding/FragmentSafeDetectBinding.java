/*
 * Binds the fragment_safe_detect layout. inflate builds the view tree without attaching it,
 * optionally adds it to the parent, then looks up each named child once into a public final field,
 * so callers skip repeated findViewById. The layout's root must be a LinearLayout.
 */
package com.xm.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.xm.wifi.R;

/** The view binding of layout fragment_safe_detect. */
public final class FragmentSafeDetectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView ivScanOuter;

  @NonNull
  public final ImageView ivScanInner;

  @NonNull
  public final FrameLayout scanLayout;

  @NonNull
  public final LinearLayout detectingLayout;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout emptyLayout;

  @NonNull
  public final LinearLayout networkInfoLayout;

  @NonNull
  public final TextView tvDetectText;

  private FragmentSafeDetectBinding(@NonNull View root) {
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    this.rootView = (LinearLayout) root;
    // findViewById returns null for an id missing from the layout despite @NonNull, so the layout
    // must contain every one of these ids.
    this.adContainer = root.findViewById(R.id.ad_container);
    this.ivScanOuter = root.findViewById(R.id.iv_scan_outer);
    this.ivScanInner = root.findViewById(R.id.iv_scan_inner);
    this.scanLayout = root.findViewById(R.id.scan_layout);
    this.detectingLayout = root.findViewById(R.id.detecting_layout);
    this.resultLayout = root.findViewById(R.id.result_layout);
    this.recyclerView = root.findViewById(R.id.recycler_view);
    this.contentLayout = root.findViewById(R.id.content_layout);
    this.emptyLayout = root.findViewById(R.id.empty_layout);
    this.networkInfoLayout = root.findViewById(R.id.network_info_layout);
    this.tvDetectText = root.findViewById(R.id.tv_detect_text);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSafeDetectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSafeDetectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The root still gets LayoutParams from
    // parent and is added explicitly below.
    View root = inflater.inflate(R.layout.fragment_safe_detect, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return new FragmentSafeDetectBinding(root);
  }
}
