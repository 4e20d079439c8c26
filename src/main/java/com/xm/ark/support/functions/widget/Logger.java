package com.xm.ark.support.functions.widget;

import com.telravik.tool.utils.LogHelper;

/**
 * 小部件的日志：即工具模块的 LogHelper
 */
class Logger extends LogHelper {
}
