package com.xm.ark.adcore.ad.cache;

public class AdLoaderComparator {}
