/*
 * Fetches the automatic bidding strategy list and each strategy's price table file. The singleton
 * registers itself with AutoStrategyLoader as its requester and hands file work to a
 * ResourceLoader built over that same loader. The list request parses the response data into
 * AutoStrategyConfig and has the loader match the listed strategies against local tables before
 * the listener sees the result.
 */
package com.xm.ark.adcore.ad.controller;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;

/**
 * 自动调价策略的请求：策略列表（应答的 data 是 AutoStrategyConfig 的 JSON），
 * 以及各策略的价格表文件（下载到本地，由 AutoStrategyLoader 读出）
 */
public class StrategyController {

    private static volatile StrategyController instance;

    private final ResourceLoader resourceLoader;

    private StrategyController() {
        AutoStrategyLoader loader = AutoStrategyLoader.getInstance();
        resourceLoader = new ResourceLoader(loader);
        // The loader is given this controller during construction, so the link exists before
        // getInstance returns the instance.
        loader.setRequester(this);
    }

    public static StrategyController getInstance() {
        if (instance == null) {
            synchronized (StrategyController.class) {
                if (instance == null) {
                    instance = new StrategyController();
                }
            }
        }
        return instance;
    }

    /**
     * 请求策略列表，再用本地的价格表补齐
     */
    public void requestAutoStrategy(Response.Listener<AutoStrategyConfig> listener, Response.ErrorListener errorListener) {
        new AdAutoStrategyController(AdSdkManager.getApplication()).requestStrategyFile(resp -> {
            AutoStrategyConfig config = JSON.parseObject(resp.getData(), AutoStrategyConfig.class);
            // A response whose data parses to null goes to errorListener, and listener is not
            // called.
            if (config == null) {
                errorListener.onErrorResponse(new VolleyError("empty auto strategy"));
                return;
            }
            // Matching runs on the global work thread; its callback replaces the strategy list
            // with the matched tables before calling listener.
            ThreadUtils.runInGlobalWorkThread(() -> AutoStrategyLoader.getInstance().matchStrategies(
                    config.getAutoV2Strategies(), tables -> {
                        config.setAutoV2Strategies(new ArrayList<>(tables));
                        listener.onResponse(config);
                    }));
        }, errorListener);
    }

    /**
     * 一个策略的价格表文件：已下载则直接给出路径
     */
    public void requestAutoStrategy(String strategyId, String url, ICommonRequestListener<String> listener) {
        resourceLoader.requestResource(strategyId, url, listener);
    }

    /**
     * 重新下载一个策略的价格表文件
     */
    public void fetchStrategy(String strategyId, String url) {
        resourceLoader.prefetch(strategyId, url);
    }
}
