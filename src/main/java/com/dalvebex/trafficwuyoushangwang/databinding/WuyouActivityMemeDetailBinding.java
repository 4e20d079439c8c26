/*
 * Keeps direct references to the views of layout wuyou_activity_meme_detail: the backButton and
 * downloadButton TextViews, the memeImage and collectIcon ImageViews, and the FrameLayout
 * collectButton. Both inflate overloads end in bind, the only caller of the private constructor,
 * so every instance is built from a root already in hand.
 */
package com.dalvebex.trafficwuyoushangwang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalvebex.trafficwuyoushangwang.R;

/** The view binding of layout wuyou_activity_meme_detail. */
public final class WuyouActivityMemeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final ImageView memeImage;

  @NonNull
  public final FrameLayout collectButton;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final TextView downloadButton;

  /**
   * Fields are final and set once here, so an instance always points at the one tree bind was
   * given. A new tree needs a new binding.
   */
  private WuyouActivityMemeDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton, @NonNull ImageView memeImage, @NonNull FrameLayout collectButton, @NonNull ImageView collectIcon, @NonNull TextView downloadButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.memeImage = memeImage;
    this.collectButton = collectButton;
    this.collectIcon = collectIcon;
    this.downloadButton = downloadButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuyouActivityMemeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuyouActivityMemeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wuyou_activity_meme_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuyouActivityMemeDetailBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and its descendants. Each of the five ids has to be in that
    // tree, since a missing one gives null.
    return new WuyouActivityMemeDetailBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.back_button),
        rootView.findViewById(R.id.meme_image),
        rootView.findViewById(R.id.collect_button),
        rootView.findViewById(R.id.collect_icon),
        rootView.findViewById(R.id.download_button));
  }
}
