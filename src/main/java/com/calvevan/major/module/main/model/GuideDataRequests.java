/*
 * Issues the main screen's guide-reward, tab and plaque-config requests. Each static method looks
 * up an endpoint string, builds a request from it with NetworkConstants.buildRequest, passes that
 * to RequestExecutor.enqueue and queues it with the caller's IResponse, whose generic type names
 * the result the caller receives. The methods share no state and can be called in any order.
 */
package com.calvevan.major.module.main.model;

import com.telravik.tool.network.NetworkConstants;
import com.telravik.tool.network.RequestExecutor;
import com.telravik.tool.network.response.IResponse;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.business.net.bean.guide.GuideRewardInfo;
import com.calvevan.major.module.main.bean.MainTabBean;
import com.calvevan.major.module.main.bean.TablePlaqueConfigBean;

import java.util.List;

public class GuideDataRequests {


    /**
     * refreshGuideReward and fetchGuideReward take the same callback type and differ only in the
     * string passed to lookup.
     */
    public static void refreshGuideReward(IResponse<GuideRewardInfo> iResponse) {
        RequestExecutor.enqueue(NetworkConstants.buildRequest(StringDecoder.lookup(""))).enqueue(iResponse);
    }

    public static void fetchMainTabs(IResponse<List<MainTabBean>> iResponse) {
        RequestExecutor.enqueue(NetworkConstants.buildRequest(StringDecoder.lookup(""))).enqueue(iResponse);
    }

    public static void fetchPlaqueConfig(IResponse<List<TablePlaqueConfigBean>> iResponse) {
        RequestExecutor.enqueue(NetworkConstants.buildRequest(StringDecoder.lookup(""))).enqueue(iResponse);
    }

    public static void fetchGuideReward(IResponse<GuideRewardInfo> iResponse) {
        RequestExecutor.enqueue(NetworkConstants.buildRequest(StringDecoder.lookup(""))).enqueue(iResponse);
    }

}
