package com.xm.ark.adcore.core;
import android.os.Build;
import android.os.SystemClock;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdInteractionListener;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategyManager;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.AdPoolItemHolder;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.statistics.AdStatsReporter;

import unnamed.AdStatisticsReporter;

public class AdWorker {
    @Deprecated
    public static final String DEFAULT_KEY = com.calvevan.app.StringDecoder.lookup("");
    private final String adId;
    private final String adPositionId;
    /**
     * 高价广告配置
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private int retryCount;
    private AdPoolItemHolder adParams;
    private String cacheKey;
    private String adPosId;
    protected String adSourceId;
    private String adPositionTypeName;
    private boolean autoLoad;
    private SceneAdRequest request;

    public static final class WorkerController {
        private final AdWorker worker;

        public WorkerController(final AdWorker worker) {
            this.worker = worker;
        }

        public void onResultReady(AutoStrategyManager.SelectedStrategy result) {
            AdWorker.getRequestController(worker)
                    .updateScene(result);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        public void releaseResources() {
            AdWorker.getRequestController(worker).handleSingleConfig();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        public void refreshConfig() {
            AdWorker.getRequestController(worker).handleEmptyConfig();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public boolean hasError() {
            boolean result = AdWorker.isAutoLoad(worker);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }

        public void updateBidPrice(double ecpm, String sourceId, String key) {
            StatisticsAdBean stats = worker.getOrCreateStats(key).getStatisticsBean();
            if (stats != null) {
                stats.setBidPriceMax(ecpm);
                stats.setBidPrice(ecpm);
                stats.setBidSourceIdMax(sourceId);
                stats.setBidSourceId(sourceId);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }



    private static class ConfigLoadListener implements AdInteractionListener {

        private final String sessionId;

        private final AdWorker worker;

        public ConfigLoadListener(AdWorker worker, final String sessionId) {
            this.sessionId = sessionId;
            this.worker = worker;
        }


        /**
         * 广告位配置获取结果回调
         */
        @Override
        public void onConfigResult(int code, String msg) {
            if (worker == null || worker.isBusy()) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
            final long startTime = worker.getOrCreateStats(sessionId).getStartRequestTime();

            if (code == -2) {
                com.calvevan.app.StringDecoder.lookup("");
                String logMsg = com.calvevan.app.StringDecoder.lookup("") + AdWorker.getAdPosId(worker) + com.calvevan.app.StringDecoder.lookup("") + code + " " + msg + com.calvevan.app.StringDecoder.lookup("");
                com.calvevan.app.StringDecoder.lookup("");
                com.calvevan.app.StringDecoder.lookup("");
                com.calvevan.app.StringDecoder.lookup("");
                com.calvevan.app.StringDecoder.lookup("");
            } else {
                String logMsg = AdWorker.getAdPosId(worker) + com.calvevan.app.StringDecoder.lookup("") + code + " " + msg;
            }

            long permissionTime = SystemClock.uptimeMillis() - startTime;
            String log = com.calvevan.app.StringDecoder.lookup("") + AdWorker.getAdPosId(worker) + com.calvevan.app.StringDecoder.lookup("") + permissionTime;
            StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
            statisticsAdBean.setTargetAdWorkerHashCode(worker.hashCode());
            statisticsAdBean.setSessionId(sessionId);
            statisticsAdBean.setAdPosId(AdWorker.getAdPosId(worker));
            statisticsAdBean.setStartRequestTime(startTime);
            if (worker.isAsyncLoad()) {
                statisticsAdBean.setFinishRequestTime(AdWorker.getStartTime(worker));
            } else {
                statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            if (worker.isBannerEnabled()) {
                statisticsAdBean.setStgType(com.calvevan.app.StringDecoder.lookup(""));
            } else if (worker.isAsyncLoad()) {
                statisticsAdBean.setStgType(com.calvevan.app.StringDecoder.lookup(""));
            } else if (worker.isFromBidding()) {
                statisticsAdBean.setStgType(com.calvevan.app.StringDecoder.lookup(""));
            } else if (worker.isDirectStrategy()) {
                statisticsAdBean.setStgType(com.calvevan.app.StringDecoder.lookup(""));
            } else if (worker.isCompStrategy()) {
                statisticsAdBean.setStgType(com.calvevan.app.StringDecoder.lookup(""));
            } else {
                statisticsAdBean.setStgType(com.calvevan.app.StringDecoder.lookup(""));
            }
            statisticsAdBean.setConfigResultCode(code);
            statisticsAdBean.setConfigResultMessage(msg);
            statisticsAdBean.setLoadMode(worker.getLoadMode());
            if (AdWorker.getParams(worker) != null) {
                statisticsAdBean.setEventDataJsonObject(AdWorker.getParams(worker).getEventDataJsonObject());
            }
            AdStatisticsReporter.reportStrategy(statisticsAdBean);
            AdStatsReporter.getInstance(AdWorker.getContext(worker))
                    .reportRaw(3, AdWorker.getAdPosId(worker), "", "", msg);

            ThreadUtils.runInUIThread(() -> handleFailure(msg));
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        private void handleLoadResult() {
            if (worker.isBannerEnabled()) {
                AdWorker.clearStats(worker);
                com.calvevan.app.StringDecoder.lookup("");
                worker.markFailed(sessionId);
            }
            if (AdWorker.getListener(worker) != null) {
                String errorMsg = com.calvevan.app.StringDecoder.lookup("") + AdWorker.getCacheKey(worker) + com.calvevan.app.StringDecoder.lookup("") + AdWorker.getAdPosId(worker) + com.calvevan.app.StringDecoder.lookup("");
                AdWorker.getListener(worker).onAdFailed(errorMsg);
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        private void handlePositionFailure(final PositionConfigBean bean) {
            worker.appendLog(bean.getAdPosName());


            if (AdWorker.getListener(worker) != null) {
                final String adName = bean.getAdPosName() + com.calvevan.app.StringDecoder.lookup("");
                AdWorker.getListener(worker).onAdFailed(adName);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        private void handleFailure(String msg) {
            worker.appendLog(msg);
            if (AdWorker.getListener(worker) != null) {
                AdWorker.getListener(worker).onAdFailed(msg);
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }


}
