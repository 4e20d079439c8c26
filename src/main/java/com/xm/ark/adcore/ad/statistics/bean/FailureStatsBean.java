package com.xm.ark.adcore.ad.statistics.bean;

public class FailureStatsBean {}
