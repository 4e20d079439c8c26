/*
 * Binds the root LinearLayout of heyu_dialog_privacy and three of its text views: content,
 * disagree and agree. The inflate overloads build the tree and hand it to bind, which finds each
 * child by id once. Callers then reach the views through the public final fields.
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

/** The view binding of layout heyu_dialog_privacy. */
public final class HeyuDialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView disagreeButton;

  @NonNull
  public final TextView agreeButton;

  private HeyuDialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView contentText, @NonNull TextView disagreeButton, @NonNull TextView agreeButton) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.disagreeButton = disagreeButton;
    this.agreeButton = agreeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeyuDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, giving a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeyuDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the explicit addView below does the attaching, which needs
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.heyu_dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeyuDialogPrivacyBinding bind(@NonNull View rootView) {
    return new HeyuDialogPrivacyBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.content_text),
        rootView.findViewById(R.id.disagree_button),
        rootView.findViewById(R.id.agree_button));
  }
}
