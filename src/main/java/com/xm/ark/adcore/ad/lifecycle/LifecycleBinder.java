package com.xm.ark.adcore.ad.lifecycle;

public class LifecycleBinder {}
