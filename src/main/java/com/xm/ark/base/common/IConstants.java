package com.xm.ark.base.common;

import java.io.File;

/**
 * 公共常量
 */
public interface IConstants {

    /** 路径分隔符 */
    String SEPARATOR = File.separator;
}
