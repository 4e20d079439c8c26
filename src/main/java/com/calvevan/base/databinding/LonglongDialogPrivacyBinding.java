/*
 * Binds the root LinearLayout of longlong_dialog_privacy with its content, disagree and agree text
 * views. Each inflate overload creates the tree and passes it to bind, which resolves the three
 * children by id once. The public final fields then let dialog code reach them directly.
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

/** The view binding of layout longlong_dialog_privacy. */
public final class LonglongDialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvAgree;

  private LonglongDialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent, @NonNull TextView tvDisagree, @NonNull TextView tvAgree) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LonglongDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false produce a detached root with no container layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LonglongDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation; the root is added by hand below, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.longlong_dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LonglongDialogPrivacyBinding bind(@NonNull View rootView) {
    return new LonglongDialogPrivacyBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_content),
        rootView.findViewById(R.id.tv_disagree),
        rootView.findViewById(R.id.tv_agree));
  }
}
