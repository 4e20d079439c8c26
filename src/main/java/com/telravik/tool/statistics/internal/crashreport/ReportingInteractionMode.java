package com.telravik.tool.statistics.internal.crashreport;

/** How the user learns of a crash report: not at all, or by a notification. */
public enum ReportingInteractionMode {
    SILENT,
    NOTIFICATION
}
