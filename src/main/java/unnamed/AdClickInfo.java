package unnamed;

import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.installReminder.data.InstallAppData;

/**
 * 一次广告点击里与下载安装有关的信息
 */
public final class AdClickInfo {

    private final InstallAppData appData;

    private AdClickInfo(InstallAppData appData) {
        this.appData = appData;
    }

    public static AdClickInfo fromBean(StatisticsAdBean bean) {
        InstallAppData data = new InstallAppData();
        data.setPackageName(bean.getAdAppPackageName());
        data.setAdSource(bean.getSourceId());
        data.setAdPlacement(bean.getPlacementId());
        data.setAdType(String.valueOf(bean.getAdType()));
        return new AdClickInfo(data);
    }

    InstallAppData getAppData() {
        return appData;
    }
}
