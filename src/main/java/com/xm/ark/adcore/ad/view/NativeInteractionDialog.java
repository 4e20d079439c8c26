package com.xm.ark.adcore.ad.view;

public class NativeInteractionDialog {}
