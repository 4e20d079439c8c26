/*
 * Flow ad callback that, when invoked, forwards to onAutoAddVideo, which shows the loaded flow ad.
 */
package com.calvevan.major.module.dialog.coinAward;

import unnamed.Action;

public final class RewardAdCallback implements Action {
  public final CoinAwardDialogActivity activity;

  public RewardAdCallback(CoinAwardDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    this.activity.onAutoAddVideo();
    return null;
  }
}
