/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString over all seven string
 * fields.
 */
package com.xm.ark.adcore.installReminder.data;

import lombok.Data;

/**
 * 一个由广告下载、等待安装的应用
 */
@Data
public class InstallAppData {
    private String packageName;
    private String filePath;
    private String adSource;
    private String installState;
    private String adType;
    private String adPlacement;
    private String adResourceId;
}
