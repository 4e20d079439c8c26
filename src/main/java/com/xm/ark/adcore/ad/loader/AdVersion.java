package com.xm.ark.adcore.ad.loader;

public enum AdVersion {}
