package com.calvevan.major.module.main.view;

import com.calvevan.major.module.main.bean.MainTabBean;

import java.util.List;

/** The main screen as its tab helper drives it. */
public interface MainTabView {

    /** Shows the tabs; {@code hasTabs} tells that they come from the cache of an earlier start. */
    void setTabs(List<MainTabBean> tabs, boolean hasTabs);

    void setFloatVisible(boolean visible);

    /** The rewards left in the float window. */
    void setFloatTimes(int times);

    void showLoading();
}
