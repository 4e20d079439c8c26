/*
 * Holds a LinearLayout root together with its close image and its description, disagree and agree
 * text views. The inflate overloads create the tree from dialog_privacy_agreement_again_layout and
 * pass it to bind, which casts the root and finds each child by id a single time. Later code then
 * reads the public fields rather than searching the tree.
 */
package com.calvevan.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.calvevan.base.R;

/** The view binding of layout dialog_privacy_agreement_again_layout. */
public final class DialogPrivacyAgreementAgainLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView disagree;

  @NonNull
  public final TextView agree;

  private DialogPrivacyAgreementAgainLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvDesc, @NonNull TextView disagree, @NonNull TextView agree) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvDesc = tvDesc;
    this.disagree = disagree;
    this.agree = agree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyAgreementAgainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyAgreementAgainLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy_agreement_again_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyAgreementAgainLayoutBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given root is not a LinearLayout.
    return new DialogPrivacyAgreementAgainLayoutBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.iv_close),
        rootView.findViewById(R.id.tv_desc),
        rootView.findViewById(R.id.disagree),
        rootView.findViewById(R.id.agree));
  }
}
