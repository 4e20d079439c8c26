/*
 * Holds the views of layout wuyou_activity_meme_collect: a LinearLayout root, four TextViews and a
 * RecyclerView. Callers get an instance from inflate, which builds a new tree, or from bind, which
 * wraps one already built. Both paths end in bind, and the private constructor only stores what
 * bind found. getRoot hands back that root to whoever places the layout.
 */
package com.dalvebex.trafficwuyoushangwang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.dalvebex.trafficwuyoushangwang.R;

/** The view binding of layout wuyou_activity_meme_collect. */
public final class WuyouActivityMemeCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final TextView ivSelectAll;

  @NonNull
  public final TextView tvCancelSelect;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCancelCollect;

  private WuyouActivityMemeCollectBinding(@NonNull LinearLayout rootView, @NonNull TextView ivBack, @NonNull TextView ivSelectAll, @NonNull TextView tvCancelSelect, @NonNull RecyclerView recyclerView, @NonNull TextView tvCancelCollect) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivSelectAll = ivSelectAll;
    this.tvCancelSelect = tvCancelSelect;
    this.recyclerView = recyclerView;
    this.tvCancelCollect = tvCancelCollect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuyouActivityMemeCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuyouActivityMemeCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so that it returns the layout's own root rather than the
    // parent. The parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.wuyou_activity_meme_collect, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuyouActivityMemeCollectBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the root isn't a LinearLayout.
    return new WuyouActivityMemeCollectBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.iv_back),
        rootView.findViewById(R.id.iv_select_all),
        rootView.findViewById(R.id.tv_cancel_select),
        rootView.findViewById(R.id.recycler_view),
        rootView.findViewById(R.id.tv_cancel_collect));
  }
}
