package com.xm.ark.adcore.utils.common;

public class ViewUtils {}
