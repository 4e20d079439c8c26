package com.xm.ark.adcore.ad.loader.config;

/**
 * 产品 ID 到广告位 ID 的一条映射
 */
public class AdProdID2PosAdIDBean {

    public String productID;

    public String positionId;
}
