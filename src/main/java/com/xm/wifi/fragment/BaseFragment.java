package com.xm.wifi.fragment;

/**
 * A page of a layout that loads its content the first time it shows (lazyLoad), such as a web page;
 * its listeners are set up once the view is made.
 */
public abstract class BaseFragment extends BaseLayoutFragment {

    /** The view is made and its listeners are set. */
    protected boolean isViewInitialized;

    protected abstract void initListeners();

    public abstract void loadHtmlPage();

    @Override
    protected void initListener() {
        initListeners();
        isViewInitialized = true;
    }

    @Override
    public void lazyLoad() {
        loadHtmlPage();
    }
}
