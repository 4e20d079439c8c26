/*
 * Subclasses supply a layout id and two setup hooks. The root view is kept so that findViewById
 * works from inside the hooks.
 */
package com.xm.ark.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * SDK 页面片段基类：按布局 id 建立视图，建立后先 initView 再 initData
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Becomes true after the first initData returns and is not reset here, so it stays true when
     * the view is recreated.
     */
    protected boolean mIsInitData;
    private View mRootView;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so that initData can rely on the views it looked up.
        initView();
        initData();
        mIsInitData = true;
    }

    /**
     * Returns null before onCreateView has run.
     */
    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    /** 返回 true 表示已处理返回键 */
    public boolean onBackPressed() {
        return false;
    }
}
