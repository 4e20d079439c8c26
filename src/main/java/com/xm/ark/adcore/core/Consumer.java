package com.xm.ark.adcore.core;

public interface Consumer {}
