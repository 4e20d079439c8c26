/*
 * Binds layout wuyoushangwang_fragment_meme, whose root is a SmartRefreshLayout holding a
 * RecyclerView. refreshLayout is the root itself under a second name, and recyclerView is the one
 * view looked up. inflate builds the tree and bind wraps it.
 */
package com.dalvebex.trafficwuyoushangwang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalvebex.trafficwuyoushangwang.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** The view binding of layout wuyoushangwang_fragment_meme. */
public final class WuyoushangwangFragmentMemeBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private WuyoushangwangFragmentMemeBinding(@NonNull SmartRefreshLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuyoushangwangFragmentMemeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuyoushangwangFragmentMemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent's layout params apply to the SmartRefreshLayout root. Attaching is left to the
    // check below.
    View root = inflater.inflate(R.layout.wuyoushangwang_fragment_meme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuyoushangwangFragmentMemeBinding bind(@NonNull View rootView) {
    // The root is passed twice, so refreshLayout and getRoot return the same SmartRefreshLayout,
    // and the cast must hold for both.
    return new WuyoushangwangFragmentMemeBinding((SmartRefreshLayout) rootView,
        (SmartRefreshLayout) rootView,
        rootView.findViewById(R.id.recycler_view));
  }
}
