/*
 * View binding for the zhenzhen_dialog_privacy layout: a LinearLayout root with four TextViews, a
 * title, a content text and disagree and agree buttons. The one-argument inflate passes a null
 * parent and no attaching, and both overloads hand the new root to bind().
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

/** The view binding of layout zhenzhen_dialog_privacy. */
public final class ZhenzhenDialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView disagreeButton;

  @NonNull
  public final TextView agreeButton;

  private ZhenzhenDialogPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView contentText, @NonNull TextView disagreeButton, @NonNull TextView agreeButton) {
    this.rootView = rootView;
    this.titleText = titleText;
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
  public static ZhenzhenDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZhenzhenDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to addView after inflation, so the root joins parent once; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.zhenzhen_dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZhenzhenDialogPrivacyBinding bind(@NonNull View rootView) {
    // Each view is looked up by id under the given root, which is cast to LinearLayout and so must
    // have one as its root.
    return new ZhenzhenDialogPrivacyBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.content_text),
        rootView.findViewById(R.id.disagree_button),
        rootView.findViewById(R.id.agree_button));
  }
}
