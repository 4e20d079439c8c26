/*
 * Video ad callback that, when invoked, forwards to onFlowAdClosed so the presenter dismisses the
 * ad.
 */
package com.calvevan.major.module.dialog.coinAward;

import unnamed.Action;

public final class FlowAdCallback implements Action {
  public final CoinAwardDialogActivity activity;

  public FlowAdCallback(CoinAwardDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    this.activity.onFlowAdClosed();
    return null;
  }
}
