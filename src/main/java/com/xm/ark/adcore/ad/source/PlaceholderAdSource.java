package com.xm.ark.adcore.ad.source;

public class PlaceholderAdSource {}
