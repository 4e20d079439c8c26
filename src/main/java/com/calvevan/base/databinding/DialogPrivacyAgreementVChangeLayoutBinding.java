/*
 * Binds the root LinearLayout of dialog_privacy_agreement_v_change_layout with a close image and
 * its title, description and detail text views; it holds no disagree or agree fields. The inflate
 * overloads create the tree and delegate to bind, which looks each child up by id once. Callers
 * work through the public final fields afterwards.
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

/** The view binding of layout dialog_privacy_agreement_v_change_layout. */
public final class DialogPrivacyAgreementVChangeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDetail;

  private DialogPrivacyAgreementVChangeLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull TextView tvTitle, @NonNull TextView tvDesc, @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyAgreementVChangeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false, so the returned root
    // is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyAgreementVChangeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy_agreement_v_change_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyAgreementVChangeLayoutBinding bind(@NonNull View rootView) {
    // The ids go in constructor order: close, title, description, detail; findViewById searches
    // the whole tree under rootView.
    return new DialogPrivacyAgreementVChangeLayoutBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.iv_close),
        rootView.findViewById(R.id.tv_title),
        rootView.findViewById(R.id.tv_desc),
        rootView.findViewById(R.id.tv_detail));
  }
}
