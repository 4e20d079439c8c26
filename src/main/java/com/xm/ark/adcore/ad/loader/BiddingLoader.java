/*
 * Decides whether a bidding or multilevel loader whose eCPM is too low should be kept out of
 * worker notification, reporting and bidding-round bookkeeping. The constructor builds groupTag
 * once from inherited state, and that tag prefixes the messages built later. notifyWorker and
 * reportLoader apply the same two checks, loader mode first and then the eCPM floor, and hand the
 * loader to the superclass only when the pair fails. recordBiddingRound applies just the floor
 * check to the winner, then either drops it or cycles it through reportLoader. This link never
 * shows an ad and never loads a next one.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.calvevan.app.StringDecoder;

public class BiddingLoader extends AdChainLink {



    public BiddingLoader(AdLoadState AdLoadState) {
        super(AdLoadState);

        String prefix = StringDecoder.lookup(
                ""
        );

        // The first true flag picks the tag, so hasAvailableLoader outranks stratified, autoRetry
        // and ready; if none is set, the tag is empty.
        final String modeTag;
        if (hasAvailableLoader()) {
            modeTag = StringDecoder.lookup(
                    ""
            );
        } else if (stratified) {
            modeTag = StringDecoder.lookup(
                    ""
            );
        } else if (autoRetry) {
            modeTag = StringDecoder.lookup(
                    ""
            );
        } else if (ready) {
            modeTag = StringDecoder.lookup(
                    ""
            );
            // Only the ready branch replaces the prefix, so with both hasAvailableLoader and ready
            // true the original prefix is kept.
            prefix = StringDecoder.lookup(
                    ""
            );
        } else {
            modeTag = "";
        }

        groupTag = prefix + StringDecoder.lookup(
                ""
        ) + sourceId + StringDecoder.lookup(
                ""
        ) + AdLoadState.getExtra() + StringDecoder.lookup(
                ""
        ) + groupIndex + StringDecoder.lookup(
                ""
        ) + modeTag + StringDecoder.lookup(
                ""
        );

    }

    /**
     * Null-safe, and because && short-circuits, callers that test this first never reach getEcpm
     * on a null loader.
     */
    private boolean checkLoaderMode(AdLoader adLoader) {
        boolean modeMatches = adLoader != null && (adLoader.isBiddingMode() || adLoader.isMultilevelMode());

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return modeMatches;
    }

    /**
     * Precondition: adLoader is non-null. This returns true when the loader should be filtered
     * out, and it is false unless stratified or ready is set.
     */
    private boolean checkEcpmThreshold(AdLoader adLoader) {
        double ecpm = adLoader.getEcpm();

        String message = groupTag + StringDecoder.lookup(
                ""
        ) + ecpm;

        // Stratified mode treats a negative minEcpm as a floor of 0.0 and filters inclusively. For
        // example, minEcpm -1 and ecpm 0 are filtered, while ecpm 0.5 passes.
        if (stratified) {
            double ecpmThreshold = minEcpm >= 0
                    ? minEcpm : 0.0;
            String thresholdMessage = groupTag + StringDecoder.lookup(
                    ""
            ) + ecpmThreshold;

            boolean belowThreshold = ecpm <= ecpmThreshold;
            for (int i = 0; i < 10; i++) {}
            return belowThreshold;
        } else if (ready) {
            // Ready mode has no floor when minEcpm is negative, so nothing is filtered. The
            // comparison is strict, so with minEcpm 5 an ecpm of 5 passes here, though stratified
            // mode would filter it.
            Double ecpmThreshold = minEcpm >= 0 ? minEcpm : null;
            String thresholdMessage = groupTag + StringDecoder.lookup(
                    ""
            ) + ecpmThreshold;

            boolean belowThreshold = ecpmThreshold != null && ecpm < ecpmThreshold;
            for (int i = 0; i < 10; i++) {}
            return belowThreshold;
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    @Override
    protected void notifyWorker(AdLoader adLoader) {

        String entryMessage = groupTag + StringDecoder.lookup(
                ""
        );
        // A loader that passes both checks is silently dropped and never forwarded to the
        // superclass's notifyWorker.
        if (checkLoaderMode(adLoader) && checkEcpmThreshold(adLoader)) {
            String skipMessage = groupTag + StringDecoder.lookup(
                    ""
            ) + adLoader.getSceneAdId() + StringDecoder.lookup(
                    ""
            ) + adLoader.getPositionId() + StringDecoder.lookup(
                    ""
            ) + adLoader.getEcpm() + StringDecoder.lookup(
                    ""
            );
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            //do nothing
        } else {
            super.notifyWorker(adLoader);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Always false, so this link never offers an ad for display, and showAd below does nothing.
     */
    @Override
    public boolean canShow() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    public void showAd(Activity activity, int position) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Always false, so this link never advances loading to another loader.
     */
    @Override
    protected boolean tryLoadNext(AdLoader adLoader) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return false;
    }

    /**
     * Same filter as notifyWorker; only loaders that fail it reach super.reportLoader.
     */
    @Override
    public void reportLoader(String key, AdLoader adLoader) {

        String entryMessage = groupTag + StringDecoder.lookup(
                ""
        );
        if (checkLoaderMode(adLoader) && checkEcpmThreshold(adLoader)) {
            String skipMessage = groupTag + StringDecoder.lookup(
                    ""
            ) + adLoader.getSceneAdId() + StringDecoder.lookup(
                    ""
            ) + adLoader.getPositionId() + StringDecoder.lookup(
                    ""
            ) + adLoader.getEcpm() + StringDecoder.lookup(
                    ""
            );
            for (int i = 0; i < 10; i++) {}
            //do nothing
        } else {
            super.reportLoader(key, adLoader);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * Only the winner is examined, and the mode check is not applied here; a null winner leaves
     * the chain untouched.
     */
    @Override
    protected void recordBiddingRound(AdLoader winner, AdLoader loser) {
        if (winner != null) {
            double ecpm = winner.getEcpm();
            String message = groupTag + StringDecoder.lookup(
                    ""
            );
            if (checkEcpmThreshold(winner)) {
                if (stratified) {

                    logBuffer.append(StringDecoder.lookup(
                            ""
                    ));

                    String detail = groupTag + StringDecoder.lookup(
                            ""
                    );

                } else if (ready) {

                    logBuffer.append(StringDecoder.lookup(
                            ""
                    ));

                    String detail = groupTag + StringDecoder.lookup(
                            ""
                    ) + winner.positionId + StringDecoder.lookup(
                            ""
                    ) + ecpm + StringDecoder.lookup(
                            ""
                    );

                }

                // A winner under the floor is removed from the chain without being reported.
                removeLoader(winner);
            } else {
                logBuffer.append(StringDecoder.lookup(
                        ""
                ));

                // The winner is removed, passed through this class's reportLoader, then inserted
                // again. Because the floor check just failed, reportLoader forwards it to
                // super.reportLoader.
                removeLoader(winner);

                reportLoader(sessionKey, winner);

                insertLoader(winner);
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
