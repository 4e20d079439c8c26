/*
 * Hands a result, a bare completion, or progress data back to the web page.
 */
package com.xm.ark.base.web;

/**
 * 桥接回调的包装，供不依赖桥接库的模块把结果交回H5
 */
public interface CompletionHandlerWrapper {

    void complete(String returnValue);

    void complete();

    void setProgressData(String value);
}
