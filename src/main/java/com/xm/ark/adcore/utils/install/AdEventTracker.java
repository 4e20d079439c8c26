package com.xm.ark.adcore.utils.install;

public class AdEventTracker {}
