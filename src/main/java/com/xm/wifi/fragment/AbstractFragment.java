/*
 * Base fragment that fixes the order in which the subclass setup hooks run. onCreate injects
 * routed arguments, onViewCreated runs initView, initData, then initListener, and the first
 * onResume runs lazyLoad. Each visibility-related lifecycle override calls super and then reports
 * to the analytics FragmentTrackHelper. The fragment registers itself as the activity-result
 * callback, so launcher results arrive at onActivityResult, which ignores them unless a subclass
 * overrides it.
 */
package com.xm.wifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public abstract class AbstractFragment extends Fragment implements ActivityResultCallback<ActivityResult> {
    public static final String LOG_TAG = StringDecoder.lookup("");

    /**
     * getClass() gives the runtime subclass, so this holds the concrete fragment's name rather
     * than AbstractFragment.
     */
    private final String className = getClass().getName(); // 类名
    // Fragment懒加载用到字段
    protected volatile boolean                 dataLoaded     = false; // 在onResume里面进行判断
    /**
     * Stays an empty string when there are no arguments or the Bundle lacks the key.
     */
    @Autowired(name = "TAB_NAME") protected String tabName   = ""; // 从bundle中获取覆盖的tab属性

    /**
     * AndroidX requires registerForActivityResult before the fragment reaches the created state,
     * and field initialisation satisfies that.
     */
    private final ActivityResultLauncher<Intent> activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection reads the arguments Bundle, so it is skipped when there is none.
        if (getArguments ()!=null) {
            ARouter.getInstance ().inject (this);
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {

    }

    /**
     *     页面创建后初始化 view, 在view加载好后初始化一次，再执行其他方法进行绑定
     */
    protected abstract void initView();

    /**
     *     初始化各种监听
     */
    protected abstract void initListener();

    /**
     *     加载初始化数据
     */
    protected abstract void initData();

    /**
     *     懒加载方法, 该方法需要在onResume中判断dataLoaded然后进行调用
     */
    public abstract void lazyLoad();

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        // The flag is set only after lazyLoad returns, so an exception from lazyLoad leaves it
        // false and the next resume tries again.
        if(!dataLoaded){
            lazyLoad();
            dataLoaded = true;
        }

        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views exist first, then data is loaded, then listeners are attached, so initData can
        // fill views but events are not wired while it runs.
        initView();
        initData();
        initListener();

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * fragment是否处理onBackPressed，返回true表示fragment已处理
     */
    public boolean onBackPressed(){
       // False means the host handles back itself.
       return false;
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
