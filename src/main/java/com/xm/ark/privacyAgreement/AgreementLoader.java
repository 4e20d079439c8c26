/*
 * Reads a privacy config list from an app asset on a background thread and finds the first entry
 * whose categoryIn equals the given agreement id. It formats that entry's categoryOut and content
 * into one string and stores the string in an MMKV store. Nothing happens when
 * ConfigHolder.isWxLoggedIn() is true or the id is empty, and nothing is returned, so readers must
 * fetch the stored value later.
 */
package com.xm.ark.privacyAgreement;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.privacyAgreement.bean.PrivacyConfigBean;

import java.util.List;

import unnamed.ConfigHolder;

public class AgreementLoader {

    public static void loadAgreementDetail(String userAgreement) {
        if (ConfigHolder.getInstance().isWxLoggedIn()) {
            return;
        }
        if (TextUtils.isEmpty(userAgreement)) {
            return;
        }
        // The asset read and parse run off the caller's thread, so the stored value may not exist
        // yet when this method returns.
        CommonCachedExecutors.runInThread(() -> {
            String text = ResourceUtils.readAssets2String(StringDecoder.lookup(""));

            if (text != null) {
                try {
                    List<PrivacyConfigBean> list = JSON.parseArray(text, PrivacyConfigBean.class);
                    for (PrivacyConfigBean bean : list) {
                        if (bean == null) {
                            continue;
                        }
                        if (!userAgreement.equals(bean.categoryIn)) {
                            continue;
                        }

                        String content = String.format(StringDecoder.lookup(""), bean.categoryOut, bean.content);
                        MmkvProvider.getMmkv(StringDecoder.lookup("")).encode(StringDecoder.lookup(""), content);
                        // Only the first matching entry is stored; later entries with the same
                        // categoryIn are ignored.
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
