package com.xm.ark.adcore.installReminder.data;

public class InstallAppData {}
