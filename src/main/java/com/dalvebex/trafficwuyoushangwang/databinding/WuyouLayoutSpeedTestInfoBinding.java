/*
 * Binds layout wuyou_layout_speed_test_info, a LinearLayout holding six TextViews: a value and
 * unit pair each for download and upload, plus tvDelay and tvRetry. It can stand alone through
 * inflate. WuyouFragmentSpeedTestBinding also calls its bind on the layout_info view, so these
 * fields can belong to a larger screen's tree.
 */
package com.dalvebex.trafficwuyoushangwang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.dalvebex.trafficwuyoushangwang.R;

/** The view binding of layout wuyou_layout_speed_test_info. */
public final class WuyouLayoutSpeedTestInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvDownloadUnit;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView tvUploadUnit;

  @NonNull
  public final TextView tvDelay;

  @NonNull
  public final TextView tvRetry;

  /**
   * Each field keeps the view bind passed. None is replaced later, since all are final.
   */
  private WuyouLayoutSpeedTestInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDownload, @NonNull TextView tvDownloadUnit, @NonNull TextView tvUpload, @NonNull TextView tvUploadUnit, @NonNull TextView tvDelay, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.tvDownload = tvDownload;
    this.tvDownloadUnit = tvDownloadUnit;
    this.tvUpload = tvUpload;
    this.tvUploadUnit = tvUploadUnit;
    this.tvDelay = tvDelay;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WuyouLayoutSpeedTestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WuyouLayoutSpeedTestInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wuyou_layout_speed_test_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WuyouLayoutSpeedTestInfoBinding bind(@NonNull View rootView) {
    // The six ids are searched only under rootView, so the same ids elsewhere on a screen are
    // never picked up. The cast fails if rootView isn't a LinearLayout.
    return new WuyouLayoutSpeedTestInfoBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_download),
        rootView.findViewById(R.id.tv_download_unit),
        rootView.findViewById(R.id.tv_upload),
        rootView.findViewById(R.id.tv_upload_unit),
        rootView.findViewById(R.id.tv_delay),
        rootView.findViewById(R.id.tv_retry));
  }
}
