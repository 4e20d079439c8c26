/*
 * Binds the root LinearLayout of hezexin_dialog_privacy with four text views: title, content,
 * refuse and agree. Both inflate overloads inflate the layout and return bind's result, so the
 * children are looked up by id exactly once per binding. Callers then set text and listeners
 * through the public final fields.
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

/** The view binding of layout hezexin_dialog_privacy. */
public final class HezexinDialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView refuseButton;

  @NonNull
  public final TextView agreeButton;

  private HezexinDialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView contentView, @NonNull TextView refuseButton, @NonNull TextView agreeButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.contentView = contentView;
    this.refuseButton = refuseButton;
    this.agreeButton = agreeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HezexinDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HezexinDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes the layout params at this step; the root is added to it afterwards, so
    // parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.hezexin_dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HezexinDialogPrivacyBinding bind(@NonNull View rootView) {
    // The ids are passed in constructor order: title, content, refuse, agree; a root that is not a
    // LinearLayout makes the cast throw.
    return new HezexinDialogPrivacyBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.title_view),
        rootView.findViewById(R.id.content_view),
        rootView.findViewById(R.id.refuse_button),
        rootView.findViewById(R.id.agree_button));
  }
}
