package com.xm.ark.adcore.web;

/**
 * 透明样式（style 1）的H5页面，页面背景透出下层界面
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {
}
