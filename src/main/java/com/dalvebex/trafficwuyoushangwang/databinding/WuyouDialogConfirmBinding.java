/*
 * Binds layout wuyou_dialog_confirm, holding its LinearLayout root and the cancelButton and
 * confirmButton TextViews. Both inflate overloads build the tree and pass its root to bind, which
 * looks up the two buttons and calls the private constructor.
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

/** The view binding of layout wuyou_dialog_confirm. */
public final class WuyouDialogConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  private WuyouDialogConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuyouDialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuyouDialogConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps root pointing at the layout's top view even
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.wuyou_dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuyouDialogConfirmBinding bind(@NonNull View rootView) {
    // A root that isn't a LinearLayout throws ClassCastException, and a missing button id leaves
    // that field null.
    return new WuyouDialogConfirmBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.cancel_button),
        rootView.findViewById(R.id.confirm_button));
  }
}
