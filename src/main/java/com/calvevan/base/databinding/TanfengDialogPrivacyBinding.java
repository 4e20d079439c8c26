/*
 * View binding for the tanfeng_dialog_privacy layout, holding its LinearLayout root and three
 * TextViews: a content text and reject and agree buttons. Both inflate overloads end in bind(),
 * which finds each view by id under the root.
 */
package com.calvevan.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.calvevan.base.R;

/** The view binding of layout tanfeng_dialog_privacy. */
public final class TanfengDialogPrivacyBinding implements ViewBinding {
  /**
   * bind() casts the root it is given, so a layout whose root is not a LinearLayout throws
   * ClassCastException there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView btnReject;

  @NonNull
  public final TextView btnAgree;

  private TanfengDialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent, @NonNull TextView btnReject, @NonNull TextView btnAgree) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.btnReject = btnReject;
    this.btnAgree = btnAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TanfengDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TanfengDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches; addView does that, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tanfeng_dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TanfengDialogPrivacyBinding bind(@NonNull View rootView) {
    return new TanfengDialogPrivacyBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_content),
        rootView.findViewById(R.id.btn_reject),
        rootView.findViewById(R.id.btn_agree));
  }
}
