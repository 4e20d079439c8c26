/*
 * Binds the root LinearLayout of dialog_privacy_agreement_v_change_green_layout with its close
 * image, its detail text and its disagree and agree text views. Both inflate overloads inflate the
 * layout and then call bind, which looks each child up by id once and keeps it in a public final
 * field. Code that shows the dialog reads these fields directly.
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

/** The view binding of layout dialog_privacy_agreement_v_change_green_layout. */
public final class DialogPrivacyAgreementVChangeGreenLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView disagree;

  @NonNull
  public final TextView agree;

  private DialogPrivacyAgreementVChangeGreenLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvDetail, @NonNull TextView disagree, @NonNull TextView agree) {
    this.rootView = rootView;
    this.ivClose = ivClose;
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
  public static DialogPrivacyAgreementVChangeGreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyAgreementVChangeGreenLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps parent as a source of layout params only; when
    // attachToParent is true the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy_agreement_v_change_green_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyAgreementVChangeGreenLayoutBinding bind(@NonNull View rootView) {
    // The arguments follow the constructor's order: close image, detail, disagree, agree; the root
    // must be a LinearLayout or the cast throws.
    return new DialogPrivacyAgreementVChangeGreenLayoutBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.iv_close),
        rootView.findViewById(R.id.tv_detail),
        rootView.findViewById(R.id.disagree),
        rootView.findViewById(R.id.agree));
  }
}
