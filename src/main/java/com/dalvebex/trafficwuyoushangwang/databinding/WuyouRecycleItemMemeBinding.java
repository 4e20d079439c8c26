/*
 * Binds layout wuyou_recycle_item_meme: a FrameLayout root holding memeImage and selectMark, two
 * ImageViews. inflate and bind both yield an instance whose fields are fixed at construction, so
 * one binding serves one item view.
 */
package com.dalvebex.trafficwuyoushangwang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalvebex.trafficwuyoushangwang.R;

/** The view binding of layout wuyou_recycle_item_meme. */
public final class WuyouRecycleItemMemeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView memeImage;

  @NonNull
  public final ImageView selectMark;

  private WuyouRecycleItemMemeBinding(@NonNull FrameLayout rootView, @NonNull ImageView memeImage, @NonNull ImageView selectMark) {
    this.rootView = rootView;
    this.memeImage = memeImage;
    this.selectMark = selectMark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuyouRecycleItemMemeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuyouRecycleItemMemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the new root only because attaching is false there. addView below does
    // the attaching when asked.
    View root = inflater.inflate(R.layout.wuyou_recycle_item_meme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuyouRecycleItemMemeBinding bind(@NonNull View rootView) {
    // Both ids are found under rootView, and an absent one leaves its field null.
    return new WuyouRecycleItemMemeBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.meme_image),
        rootView.findViewById(R.id.select_mark));
  }
}
