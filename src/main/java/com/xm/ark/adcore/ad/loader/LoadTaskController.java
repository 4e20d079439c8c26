package com.xm.ark.adcore.ad.loader;

public class LoadTaskController {}
