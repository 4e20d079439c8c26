package com.xm.ark.adcore.ad.view.media;

public class MediaViewLayout {}
