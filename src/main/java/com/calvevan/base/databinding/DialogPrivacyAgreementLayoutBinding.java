/*
 * Binds the root LinearLayout of dialog_privacy_agreement_layout and its title, description,
 * detail, disagree and agree text views. Each inflate overload produces the view tree and returns
 * bind's result, so every path resolves the five children by id exactly once. The public final
 * fields then give direct access for setting text and listeners.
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

/** The view binding of layout dialog_privacy_agreement_layout. */
public final class DialogPrivacyAgreementLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView disagree;

  @NonNull
  public final TextView agree;

  private DialogPrivacyAgreementLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView tvDesc, @NonNull TextView tvDetail, @NonNull TextView disagree, @NonNull TextView agree) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.tvDetail = tvDetail;
    this.disagree = disagree;
    this.agree = agree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: with no parent, the root's own layout params from the XML
    // are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyAgreementLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy_agreement_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyAgreementLayoutBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, and each findViewById result is checked against its
    // TextView parameter, so a view of another class fails with ClassCastException.
    return new DialogPrivacyAgreementLayoutBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_title),
        rootView.findViewById(R.id.tv_desc),
        rootView.findViewById(R.id.tv_detail),
        rootView.findViewById(R.id.disagree),
        rootView.findViewById(R.id.agree));
  }
}
