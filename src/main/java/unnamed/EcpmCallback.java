/*
 * Receiver of eCPM updates and ad loads, each paired with a reporter to pass results on.
 */
package unnamed;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 关心广告展示 eCPM 的一方；getAdType() 是它上报事件的类型
 */
public interface EcpmCallback {

    void onEcpmUpdated(EcpmReport reporter);

    int getAdType();

    void onAdLoaded(AdLoader loader, EcpmReport reporter);
}
