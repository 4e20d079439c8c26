/*
 * Fills the dialog activity's injected fields from its launch intent. The award JSON comes from
 * the extras bundle and the auto-add flag from a boolean extra, each keeping the field's current
 * value when absent.
 */
package com.calvevan.major.module.dialog.coinAward;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.app.StringDecoder;

public class CoinAwardDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CoinAwardDialogActivity substitute = (CoinAwardDialogActivity)target;
    // The null check on the extras bundle keeps the existing awardJson when the intent has no
    // extras at all.
    substitute.awardJson = substitute.getIntent().getExtras() == null ? substitute.awardJson : substitute.getIntent().getExtras().getString(StringDecoder.lookup(""), substitute.awardJson);
    substitute.autoAddVideo = substitute.getIntent().getBooleanExtra(StringDecoder.lookup(""), substitute.autoAddVideo);
  }
}
