package com.xm.ark.adcore.core;

public class AdWorkerRegistry {}
