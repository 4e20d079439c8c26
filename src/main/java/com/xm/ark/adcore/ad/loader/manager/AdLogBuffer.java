package com.xm.ark.adcore.ad.loader.manager;

public class AdLogBuffer {}
