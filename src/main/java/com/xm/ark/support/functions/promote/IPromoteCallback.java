/*
 * A single callback that gives a success flag and the link string.
 */
package com.xm.ark.support.functions.promote;

/**
 * 推广链接的查询结果
 */
public interface IPromoteCallback {
    void getLinkResult(boolean success, String link);
}
