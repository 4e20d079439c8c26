/*
 * Wraps an inflated layout whose root is a LinearLayout and keeps direct references to its
 * disagree and agree text views. Either inflate overload builds the view tree and hands it to
 * bind, which casts the root and looks both children up by id once. Callers then read the public
 * fields instead of searching the tree again.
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

/** The view binding of layout dialog_back_privacy_agreement_authorize_layout. */
public final class DialogBackPrivacyAgreementAuthorizeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView disagree;

  @NonNull
  public final TextView agree;

  private DialogBackPrivacyAgreementAuthorizeLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView disagree, @NonNull TextView agree) {
    this.rootView = rootView;
    this.disagree = disagree;
    this.agree = agree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackPrivacyAgreementAuthorizeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackPrivacyAgreementAuthorizeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params only; the view is added
    // by hand below, so parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_back_privacy_agreement_authorize_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackPrivacyAgreementAuthorizeLayoutBinding bind(@NonNull View rootView) {
    return new DialogBackPrivacyAgreementAuthorizeLayoutBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.disagree),
        rootView.findViewById(R.id.agree));
  }
}
