package com.xm.ark.adcore.ad.view.banner_render;

public class BaseBannerRender {}
