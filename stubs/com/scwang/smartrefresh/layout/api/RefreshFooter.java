/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the view below the
 * content, told how far a pull has come (the states of RefreshHeader).
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshHeader {
}
