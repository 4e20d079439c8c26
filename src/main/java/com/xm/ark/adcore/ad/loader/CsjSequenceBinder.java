/*
 * Stamps every loader whose source type matches a fixed CSJ source string with a prime id and a
 * random sequence id that this binder instance holds. bindSequence takes the prime id from the
 * first matching loader it is given and reuses it from then on. bindLoaders walks a stratify
 * group's linked loader chain and copies the current values onto each matching loader, so calling
 * it before any bindSequence match writes a null prime id.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.SceneUtil;

/**
 * 穿山甲（CSJ）prime ID 与随机序列 ID 的绑定器。
 * 同一实例下的穿山甲 loader 共享同一 prime ID 和随机序列 ID。
 */
public class CsjSequenceBinder {

    /**
     * Stays null until bindSequence sees its first matching loader; after that nothing in this
     * class reassigns it.
     */
    private String csjPrimeId = null;
    /**
     * Drawn once per instance, so all loaders bound through the same binder share this id.
     */
    private int randomSeqId = SceneUtil.newRandomIdInt();

    public CsjSequenceBinder(String groupId) {
        String key = StringDecoder.decode("") + groupId + StringDecoder.decode("") + randomSeqId;
    }

    /** 将穿山甲主从标识写入广告加载器 */
    protected void bindSequence(AdLoader adLoader) {
        if (adLoader == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (StringDecoder.decode("").equals(adLoader.getSource().getSourceType())) {
            // First match wins: if loaders with position ids P1 and then P2 are bound, both end up
            // with P1 as their prime id.
            if (csjPrimeId == null) {
                this.csjPrimeId = adLoader.getPositionId();
                String key = StringDecoder.decode("") + adLoader.getSceneAdId()
                        + StringDecoder.decode("") + randomSeqId
                        + StringDecoder.decode("") + this.csjPrimeId;
            }
            // Written for every matching loader, including the one that just supplied the prime
            // id.
            adLoader.targetCSJPrimeId = csjPrimeId;
            adLoader.randomCsjSeqId = randomSeqId;
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /** 将穿山甲标识绑定到分层组内的所有 loader */
    protected void bindLoaders(AdLoaderStratifyGroup stratifyGroup, String configId) {
        String key = StringDecoder.decode("") + configId + StringDecoder.decode("") + randomSeqId
                + StringDecoder.decode("") + csjPrimeId;
        // A null group means the loop is skipped; otherwise the chain is followed through
        // getNextLoader until it returns null.
        AdLoader secondNode = stratifyGroup != null ? stratifyGroup.headLoader : null;
        while (secondNode != null) {
            String codeId = null;
            // Loaders without a source leave codeId null, fail the match below and are skipped.
            if (secondNode.getSource() != null) {
                codeId = secondNode.getSource().getSourceType();
            }
            if (StringDecoder.decode("").equals(codeId)) {
                secondNode.targetCSJPrimeId = csjPrimeId;
                secondNode.randomCsjSeqId = randomSeqId;
            }
            secondNode = secondNode.getNextLoader();
        }
        for (int i = 0; i < 10; i++) {}
    }
}
