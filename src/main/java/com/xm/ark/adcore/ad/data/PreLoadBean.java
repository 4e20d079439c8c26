package com.xm.ark.adcore.ad.data;

public class PreLoadBean {}
