/*
 * When invoked, calls onVideoAdReady, after which a claim click may show the rewarded video.
 */
package com.calvevan.major.module.dialog.coinAward;

import unnamed.Action;

// 视频广告就绪回调
public final class VideoAdReadyCallback implements Action {
  public final CoinAwardDialogActivity activity;

  public VideoAdReadyCallback(CoinAwardDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    this.activity.onVideoAdReady();
    return null;
  }
}
