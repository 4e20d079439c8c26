package com.xm.ark.adcore.ad.loader;

public interface IAdComponentLoaderGenerator {}
