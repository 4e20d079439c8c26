package com.xm.ark.adcore.ad.controller;

import static org.junit.Assert.assertEquals;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;
import com.xm.ark.adcore.ad.data.pb.GlobalConfigBeanPb;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class GlobalConfigNetControllerTest {

    /** An answer carries the config as JSON; it is parsed into the bean. */
    @Test
    public void answerIsParsedIntoTheBean() {
        GlobalConfigBeanPb.Resp resp = GlobalConfigBeanPb.Resp.newBuilder()
                .setData("{\"closePositionList\":[\"101\",\"102\"]}").build();
        GlobalConfigBean bean = ConfigResponseParser.parseGlobalConfig(resp);
        assertEquals(2, bean.closePositionList.size());
        assertEquals("102", bean.closePositionList.get(1));
    }

    /** A position config answer gives the strategy and its ad sources. */
    @Test
    public void positionAnswerIsParsedIntoTheBean() {
        AdConfigProto.AdConfigResp resp = AdConfigProto.AdConfigResp.newBuilder()
                .setData("{\"stgId\":\"s7\",\"configs\":[{\"adId\":\"a1\",\"adPlatform\":\"CSJ\"}]}").build();
        PositionConfigBean bean = ConfigResponseParser.parseAdConfig(resp);
        assertEquals("s7", bean.getStgId());
        assertEquals("a1", bean.getAdConfig().get(0).getAdId());
        assertEquals("CSJ", bean.getAdConfig().get(0).getAdPlatform());
    }
}
