/*
 * Builds the main screen's tab bar and the fragments behind it, and drives a floating window for
 * users who are neither logged in nor VIP. Tab data comes from GuideDataRequests; each non-null
 * list is stored as JSON in MainCacheDataModel, and a failed request falls back to that cache.
 * Both paths end in dispatchTabs, which defers applyTabs through MainThreadHandler.postIdle so
 * MainTabView.setTabs runs later, gated by loadInFlight and passed hasTabs. Float window results
 * from FloatWindowAB are likewise deferred before they touch the view.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.telravik.tool.network.response.IResponse;
import com.telravik.tool.utils.LogHelper;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.ToastUtils2;
import com.calvevan.major.base.utils.ext.ExtUtils;
import com.calvevan.major.base.utils.ext.NavigationHelper;
import com.calvevan.major.business.ab.floatwindow.FloatWindowAB;
import com.calvevan.major.business.ab.floatwindow.FloatWindowABBean;
import com.calvevan.major.business.net.bean.guide.GuideRewardInfo;
import com.calvevan.major.business.utils.BusinessFlags;
import com.calvevan.major.business.web.fake.NewFakeFragment;
import com.calvevan.major.module.dialog.guide.GuideRewardUtils;
import com.calvevan.major.module.fragment.EmptyFragment;
import com.calvevan.major.module.main.bean.MainTabBean;
import com.calvevan.major.module.main.model.GuideDataRequests;
import com.calvevan.major.module.main.model.MainCacheDataModel;
import com.calvevan.major.module.main.view.MainTabView;
import com.calvevan.major.module.mine.MineFrag;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.wifi.web.component.ClientCommonWebFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainTabFragmentHelper implements TabPolicy {

    @Nullable
    private Context context;
    /**
     * Holds the JSON of the last non-null tab list; written in loadTabs on success and read back
     * in loadCache. Built on the application context, not the passed one.
     */
    private final MainCacheDataModel cacheModel;
    @Nullable
    private MainTabView tabView;
    /**
     * While true, dispatchTabs and applyTabs drop incoming lists.
     */
    private boolean loadInFlight;
    /**
     * Set only by loadCache and passed as the second argument of setTabs.
     */
    private boolean hasTabs;
    /**
     * Lets startFloatWindow run its body once per instance.
     */
    private volatile boolean floatShown;
    private boolean firstLoad = true;
    /**
     * Position in the sorted tab list of the tab that got a MineFrag, or -1 if createFragments has
     * not produced one.
     */
    private int mineIndex = -1;
    private int selectedIndex = -1;
    /**
     * selectedIndex and adIndex are only compared in setTabPosition to set the BusinessFlags
     * values.
     */
    private int adIndex = 0;

    public MainTabFragmentHelper(Context context, MainTabView tabView) {
        this.context = context;
        Context applicationContext = context.getApplicationContext();
        this.cacheModel = new MainCacheDataModel(applicationContext);
        this.tabView = tabView;
        this.loadInFlight = false;
    }

    /**
     * Fetches the tab list. On success, caches it and dispatches it if applyOnSuccess is set. On
     * failure, queues the cached list and toasts only if showErrorOnFail is set.
     */
    private void loadTabs(boolean showErrorOnFail, boolean applyOnSuccess) {
        GuideDataRequests.fetchMainTabs(new IResponse<List<MainTabBean>>() {
            @Override
            public void onSuccess(List<MainTabBean> list) {
                if (list != null && cacheModel != null) {
                    cacheModel.setCachedValue(JSON.toJSONString(list));
                }
                // A null list is not cached but is still dispatched when applyOnSuccess is set.
                if (applyOnSuccess) {
                    dispatchTabs(list);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Deferred through MainThreadHandler instead of reading the cache inside the
                // failure callback.
                scheduleCacheLoad();
                if (showErrorOnFail) {
                    showLoadError();
                }
            }
        });
    }

    /**
     * Checks loadInFlight again because it runs from the idle queue, after the flag may have
     * changed since dispatchTabs posted it.
     */
    private void applyTabs(List list) {
        if (loadInFlight) return;
        tabView.setTabs(list, hasTabs);
    }

    private void handleFloatWindowClick(FloatWindowAB floatWindow, FloatWindowABBean bean, String extra) {
        if (!floatWindow.canShow(bean)) return;
        // extra must not be null, since equals is called on it; the float is shown only when extra
        // differs from the decoded constant.
        boolean hasExtra = !extra.equals(StringDecoder.decode(""));
        tabView.setFloatVisible(hasExtra);
    }

    private void showLoadError() {
        ToastUtils2.showToast(context, StringDecoder.decode(""));
    }

    private void scheduleCacheLoad() {
        MainThreadHandler.post(() -> loadCache());
    }

    private void dispatchTabs(List<MainTabBean> list) {
        if (loadInFlight) return;
        // A list that passes the gate here is still dropped if loadInFlight becomes true before
        // the idle callback runs.
        MainThreadHandler.postIdle(() -> applyTabs(list));
    }

    /**
     * Shows the bean's times count when FloatWindowAB allows the bean, and otherwise hides the
     * float.
     */
    private void updateFloatTimes(FloatWindowAB floatWindow, FloatWindowABBean bean) {
        if (floatWindow.canShow(bean)) {
            tabView.setFloatTimes(bean.getTimes());
        } else {
            tabView.setFloatVisible(false);
        }
    }

    private void handleTabClick(FloatWindowAB floatWindow, String extra, FloatWindowABBean bean) {
        // A finished bean never reaches the view.
        if (floatWindow.isFinished(bean)) return;
        MainThreadHandler.postIdle(() -> handleFloatWindowClick(floatWindow, bean, extra));
    }

    private void handleFloatClick(FloatWindowAB floatWindow, FloatWindowABBean bean) {
        // Unlike handleTabClick, this checks tabView before posting, because loadFloatWindow does
        // not check it.
        if (tabView == null) return;
        if (floatWindow.isFinished(bean)) return;
        MainThreadHandler.postIdle(() -> updateFloatTimes(floatWindow, bean));
    }

    /**
     * Picks the suffix by environment, then appends a decoded joiner and that suffix. Which joiner
     * is used depends on whether the url already contains a decoded marker.
     */
    private String appendParams(String url) {
        String suffix = StringDecoder.decode("");
        if (!ExtUtils.isTestEnv()) suffix = StringDecoder.decode("");
        if (url.contains(StringDecoder.decode(""))) {
            return url + StringDecoder.decode("") + suffix;
        }
        return url + StringDecoder.decode("") + suffix;
    }

    // Falls back to the tab list cached from the last successful request.
    private void loadCache() {
        MainCacheDataModel model = cacheModel;
        if (model == null) return;
        String json = model.getCachedValue();
        // A missing or empty cache dispatches nothing, so the current tabs stay as they are.
        if (TextUtils.isEmpty(json)) return;
        try {
            List tabs = JSON.parseArray(json, MainTabBean.class);
            // Computed before dispatch so applyTabs hands the view the right flag. Null or empty
            // parsed lists give false.
            hasTabs = tabs != null && tabs.size() > 0;
            dispatchTabs(tabs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void checkGuide() {
        LogHelper.log(StringDecoder.decode("") + PlatformInfo.isLoggedIn() + StringDecoder.decode("") + PlatformInfo.isVip());
        // The guide reward is requested only for users who are not logged in, not VIP and have not
        // finished the guide; the loading view is shown first.
        if (!PlatformInfo.isLoggedIn() && !PlatformInfo.isVip() && !GuideRewardUtils.isFinishGuide()) {
            LogHelper.log(StringDecoder.decode(""));
            tabView.showLoading();
            GuideDataRequests.fetchGuideReward(new IResponse<GuideRewardInfo>() {
                @Override
                public void onFailure(String errorCode, String errorMessage) {}

                @Override
                public void onSuccess(GuideRewardInfo info) {}
            });
        }
    }

    /**
     * Initialises the shared FloatWindowAB with the context before requesting a bean, whose result
     * goes to handleFloatClick.
     */
    public void loadFloatWindow() {
        if (context == null) return;
        if (!PlatformInfo.isLoggedIn() && !PlatformInfo.isVip()) {
            FloatWindowAB floatWindow = FloatWindowAB.getInstance();
            floatWindow.init(context);
            floatWindow.requestBean(bean -> handleFloatClick(floatWindow, bean));
        }
    }

    public void showFloatWindow(String extra) {
        if (tabView == null || context == null) return;
        if (!PlatformInfo.isLoggedIn() && !PlatformInfo.isVip()) {
            FloatWindowAB floatWindow = FloatWindowAB.getInstance();
            // Requests a bean from the shared FloatWindowAB without calling init; the result and
            // extra go to handleTabClick.
            floatWindow.requestBean(bean -> handleTabClick(floatWindow, extra, bean));
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Runs once: it refreshes the tabs with no error toast and then loads the float window.
     */
    public void startFloatWindow() {
        if (context == null || floatShown) return;
        floatShown = true;
        refreshTabs(false);
        loadFloatWindow();
    }

    public void refreshTabs(boolean showError) {
        loadTabs(showError, true);
    }

    /**
     * Only action 6 is handled and reported as consumed; any other value returns false.
     */
    public boolean handleAction(Context context, int action) {
        if (action == 6) {
            onTabSelected(context);
            return true;
        }
        return false;
    }

    /**
     * Only tabs of type 4 are launched, using the tab's style. A launch exception is printed and
     * reported as false.
     */
    public boolean openAdTab(@NonNull MainTabBean tab, Context context) {
        if (tab == null) return false;
        if (tab.getType() != 4) return false;
        try {
            AdSdkManager.startLaunch(context, tab.getStyle());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns null for a null list. Otherwise it sorts the caller's list in place by getIndex,
     * ascending (indexes 2, 0, 1 come out as 0, 1, 2), and builds one fragment per tab it can map.
     * Tabs with no fragment are skipped, so later fragment positions can be lower than their tab
     * positions, while mineIndex keeps the tab position.
     */
    @Nullable
    public ArrayList<Fragment> createFragments(@Nullable List<MainTabBean> list) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        if (list == null) return null;
        Collections.sort(list, (o1, o2) -> {
            if (o1 != null && o2 != null && o1.getIndex() > o2.getIndex()) {
                return 1;
            }
            return -1;
        });
        for (int index = 0; index < list.size(); index++) {
            MainTabBean tab = list.get(index);
            int type = tab.getType();
            Fragment fragment = null;
            // Type 1 tabs are mapped by id; an id not listed here yields no fragment.
            if (type == 1) {
                int id = tab.getId();
                if (id == 3 || id == 119) {
                    mineIndex = index;
                    fragment = new MineFrag();
                } else if (id == 228) {
                    fragment = TabFragmentProvider.getInstance().getFragment228();
                } else if (id == 229 || id == 231) {
                    fragment = TabFragmentProvider.getInstance().getFragment229();
                } else if (id == 232) {
                    fragment = TabFragmentProvider.getInstance().getFragment232();
                }
            } else if (type == 2) {
                // Type 2 tabs are mapped by url. An empty url gets a NewFakeFragment, and urls
                // containing one of the decoded markers go to fixed routes. Any other url that
                // does not start with the decoded prefix gets a NewFakeFragment; the rest are
                // routed by their parsed Uri.
                String url = tab.getUrl();
                NewFakeFragment fakeFragment;
                if (TextUtils.isEmpty(url)) {
                    fakeFragment = new NewFakeFragment();
                    fragment = fakeFragment;
                    fakeFragment.setUrl(tab.getUrl());
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = (Fragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = (Fragment) ARouter.getInstance().build(StringDecoder.decode("")).navigation();
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = NavigationHelper.getFragment(StringDecoder.decode(""));
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = NavigationHelper.getFragment(StringDecoder.decode(""));
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = NavigationHelper.getFragment(StringDecoder.decode(""));
                } else if (url.contains(StringDecoder.decode(""))) {
                    fragment = NavigationHelper.getFragment(StringDecoder.decode(""));
                } else if (url.contains(StringDecoder.decode(""))) {
                    // This route receives the url with appendParams applied as a string extra.
                    fragment = (ClientCommonWebFragment) ARouter.getInstance()
                            .build(StringDecoder.decode(""))
                            .withString(StringDecoder.decode(""), appendParams(url)).navigation();
                } else if (!url.startsWith(StringDecoder.decode(""))) {
                    fakeFragment = new NewFakeFragment();
                    fragment = fakeFragment;
                    fakeFragment.setUrl(tab.getUrl());
                } else {
                    try {
                        fragment = (Fragment) ARouter.getInstance().build(Uri.parse(url)).navigation();
                    } catch (Exception e) {
                        // A routing failure leaves the fragment null, so this tab is skipped.
                        fragment = null;
                    }
                }
            } else if (type == 4) {
                // Type 4 tabs get a placeholder fragment here; openAdTab launches them.
                fragment = new EmptyFragment();
            }
            if (fragment != null) {
                // Existing arguments are reused so extras set during routing, such as the url
                // added by withString, are kept alongside the id, url and title added here.
                Bundle arguments = fragment.getArguments();
                if (arguments == null) {
                    arguments = new Bundle();
                }
                arguments.putInt(StringDecoder.decode(""), tab.getId());
                String url = tab.getUrl();
                arguments.putString(StringDecoder.decode(""), url);
                arguments.putString(StringDecoder.decode(""), tab.getTitle());
                fragment.setArguments(arguments);
                fragments.add(fragment);
            }
        }
        return fragments;
    }

    /**
     * Sets the two global flags by comparing the position with selectedIndex and adIndex.
     */
    public void setTabPosition(int position) {
        BusinessFlags.tabSelected = position == selectedIndex;
        BusinessFlags.adTabActive = position == adIndex;
    }

    private void onTabSelected(@Nullable Context context) {
    }

    @Override
    public boolean isLoginRequired() {
        // Tabs never require a login under this policy.
        return false;
    }

    @Override
    public boolean isSpecialTab(int tabId) {
        // Id 231 is also one of the ids that createFragments maps to getFragment229.
        return tabId == 231;
    }

    @Override
    public boolean isNotifyTab(int tabType) {
        // Tab types 5 and 6 count as notify tabs; createFragments builds no fragment for either
        // type.
        return tabType == 5 || tabType == 6;
    }
}
