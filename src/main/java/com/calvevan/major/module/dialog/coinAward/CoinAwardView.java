/*
 * Lets the presenter report granted coins and messages back to the award screen.
 */
package com.calvevan.major.module.dialog.coinAward;

import com.calvevan.major.base.activity.AdStateListener;

public interface CoinAwardView extends AdStateListener {
  void onCoinAwarded(int coinAmount);
  void showMessage(String msg);
}
