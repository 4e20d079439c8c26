/*
 * Runs a group of ad loaders on top of the waterfall base, fed with candidates from a
 * GroupLoaderCallback. clearAll resets the delegate's cache and reports, then stops if
 * shouldSkipLoad, takes the preferred path (onPrepared, then notifyEcpmOrNext), or asks the
 * callback for candidates asynchronously. The delivered list is kept in loaderList2 and handed to
 * the AdLoaderManager delegate, and finishLoad then either notifies at once when empty or
 * refreshes the delegate and stores headLoader in chain.loaderFirst. Each loader outcome is
 * wrapped in delegate calls, and ordering and eligibility checks are answered by the delegate.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.base.utils.log.LogUtils;

import java.util.List;

/**
 * Abstract base for ad loader groups that manage a collection of candidates.
 * <p>
 * Candidates are requested through a {@link GroupLoaderCallback}; ordering,
 * selection and cleanup of the loaders are handed to an {@link AdLoaderCallback}.
 * Subclasses provide the log prefix and decide whether priority loading should be performed.
 */
public abstract class AbstractAdLoaderGroup extends WaterfallAdLoader2 {
   /**
    * Must be set before clearAll, since resetLoaders and the candidate request call it without a
    * null check.
    */
   protected GroupLoaderCallback callback;
   /**
    * Latest candidate list delivered by the callback; null or empty makes isEmpty true, and
    * destroy sets it back to null.
    */
   protected List<LoadCandidate> loaderList2;
   protected String groupTag2;
   protected final AdLoaderCallback delegate;

   public AbstractAdLoaderGroup(AdLoadState load, PositionConfigBean positionConfigBean) {
      super(load);
      // A group always starts with cacheDisabled set; positionConfigBean is not read here.
      this.cacheDisabled = true;

      // The delegate is bound to this group and is told of every candidate update, loader outcome
      // and teardown.
      this.delegate = new AdLoaderManager(this);
   }

   @Override
   public boolean isEmpty() {
      return super.isEmpty() || loaderList2 == null || loaderList2.size() == 0;
   }

    protected boolean shouldSkipLoad() {
         return false;
    }


    @Override
   public void clearAll() {
      String showLog = groupTag + StringDecoder.decode("") + groupTag2 + StringDecoder.decode("");
      resetLoaders();
      // Checked after the reset, so even a skipped load has cleared the delegate cache and sent
      // its reports.
      if (shouldSkipLoad()) {
         return;
      }
      if (isPreferred()) {
         String preferredLog = groupTag2 + StringDecoder.decode("");
         onPrepared();
         notifyEcpmOrNext();
         return;
      }
      // Asynchronous: updateLoaders and finishLoad run only when the callback delivers a list.
      callback.requestCandidates(list -> updateLoaders(list));
   }

   private void updateLoaders(List<LoadCandidate> config) {
      this.loaderList2 = config;
      delegate.onCandidatesUpdated(config);
      finishLoad();
   }

   @Override
   protected void onAdLoadFailed(AdLoader adLoader) {
      // On failure the delegate gets true both before and after the base handling; onAdLoadDone
      // passes false.
      delegate.setLoaderActive(adLoader, true);
      super.onAdLoadFailed(adLoader);
      delegate.onLoaderResult(adLoader, true);
   }

   @Override
   protected void onAdLoadDone(AdLoader adLoader) {
      delegate.setLoaderActive(adLoader, false);
      super.onAdLoadDone(adLoader);
      delegate.onLoaderResult(adLoader, false);
   }

   @Override
   protected void initGroup() {
      if (isLogEnabled()) {
         getLogPrefix();
         String showlog = groupTag + StringDecoder.decode("");
         AdLoader loaderTmp = headLoader;
         // Walks the linked chain from headLoader through getNextLoader until it reaches null.
         while (loaderTmp != null) {
            String weightInfo = delegate.getLoaderKey(loaderTmp);
            getLogPrefix();
            String loaderLog = groupTag + StringDecoder.decode("") + loaderTmp.getPositionId()
                    + StringDecoder.decode("") + loaderTmp.ecpmIndex + StringDecoder.decode("") + weightInfo;
            loaderTmp = loaderTmp.getNextLoader();
         }
         if (currentLoader != null) {
            getLogPrefix();
            String currentLog = groupTag + StringDecoder.decode("") + currentLoader.getPositionId()
                    + StringDecoder.decode("") + currentLoader.ecpmIndex + StringDecoder.decode("")
                    + currentLoader.getEcpm() + StringDecoder.decode("");
         }
         getLogPrefix();
         String endLog = groupTag + StringDecoder.decode("");
      }
      super.initGroup();
   }

   protected void resetLoaders() {
      delegate.clearCache();

      delegate.onReportEvent(groupLabel, groupTag,getLogPrefix());
      callback.reportEvent(getLogPrefix(),groupTag);
   }

   @Override
   protected boolean isProcessed(AdLoader adLoader) {
      // A loader whose channel timed out counts as processed even if the base check says
      // otherwise.
      return super.isProcessed(adLoader) || adLoader.isChannelTimeout();
   }

   @Override
   protected boolean isHigherWeight(AdLoader loader1, AdLoader loader2) {
      // Ordering between loaders comes entirely from the delegate.
      return delegate.isBetterThan(loader1, loader2);
   }

   @Override
   protected void scheduleTimeout() {

   }

   @Override
   protected boolean canSelectLoader(AdLoader loader) {
      return delegate.isLoaderValid(loader);
   }

   protected abstract boolean isPreloadEnabled();

   protected abstract boolean isPreferred();

   protected void onPrepared() {}

   protected boolean isLogEnabled() {
      return LogUtils.isLogEnable();
   }

   protected abstract String getLogPrefix();

   @Override
   protected void onBeforeLoad() {
      delegate.onLoadFinished();
   }

   @Override
   public void destroy() {
      super.destroy();
      delegate.destroy();
      loaderList2 = null;
   }

   @Override
   public void destroyHead(boolean isPlayer) {

   }

   protected void finishLoad() {
      // A candidate list arriving after destroy changes nothing.
      if(destroyed){
         return ;
      }
      // The base loader list is emptied before the emptiness check, on both outcomes.
      loaderList.clear();
      if (isEmpty()) {
         String showLog = groupTag + StringDecoder.decode("");
         AbstractAdLoaderGroup.this.notifyEcpmOrNext();
         return;
      }
      logBuffer.append(groupTag2).append(StringDecoder.decode(""));
      delegate.onDataRefresh();
      // Runs after the delegate refresh, so chain.loaderFirst points at the head loader as it
      // stands then.
      chain.loaderFirst = headLoader;
   }
}
