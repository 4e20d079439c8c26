/*
 * Binds the root LinearLayout of shuhong_dialog_privacy with its title, content, disagree and
 * agree text views. The inflate overloads build the tree and delegate to bind, which looks each
 * child up by id once. Dialog code then works through the public final fields instead of calling
 * findViewById again.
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

/** The view binding of layout shuhong_dialog_privacy. */
public final class ShuhongDialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView btnDisagree;

  @NonNull
  public final TextView btnAgree;

  private ShuhongDialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull TextView btnDisagree, @NonNull TextView btnAgree) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.btnDisagree = btnDisagree;
    this.btnAgree = btnAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShuhongDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShuhongDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params while inflating; adding the root happens below and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.shuhong_dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShuhongDialogPrivacyBinding bind(@NonNull View rootView) {
    // Arguments follow constructor order: title, content, disagree, agree; each lookup result is
    // checked against TextView and the root against LinearLayout, either throwing
    // ClassCastException on a mismatch.
    return new ShuhongDialogPrivacyBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_title),
        rootView.findViewById(R.id.tv_content),
        rootView.findViewById(R.id.btn_disagree),
        rootView.findViewById(R.id.btn_agree));
  }
}
