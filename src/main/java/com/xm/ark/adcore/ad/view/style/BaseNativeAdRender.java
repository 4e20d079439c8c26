package com.xm.ark.adcore.ad.view.style;

public class BaseNativeAdRender {}
