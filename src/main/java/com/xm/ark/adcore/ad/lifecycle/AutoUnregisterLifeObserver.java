package com.xm.ark.adcore.ad.lifecycle;

public abstract class AutoUnregisterLifeObserver {}
