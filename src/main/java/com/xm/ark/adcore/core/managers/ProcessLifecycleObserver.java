package com.xm.ark.adcore.core.managers;

public class ProcessLifecycleObserver {}
