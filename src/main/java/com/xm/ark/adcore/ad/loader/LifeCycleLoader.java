/*
 * Ties an ad loader's hooks to the lifecycle of the Activity it is shown in. preDoShow rebinds a
 * single, lazily created observer to the Activity through LifecycleBinder, dropping any earlier
 * binding first. The observer forwards each lifecycle event through a private handler into an
 * overridable no-op hook. postDoShow also hands removeObserver to RemoveListenerBinder for the ad
 * container when the ad's origin matches one of the given special source types. The handle in
 * observable and the observer in lifecycleObserver are the shared state that binding and unbinding
 * both rely on.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleObserver;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.RemoveListenerBinder;
import com.xm.ark.adcore.ad.lifecycle.AutoUnregisterLifeObserver;
import com.xm.ark.adcore.ad.lifecycle.LifecycleBinder;
import com.xm.ark.adcore.global.AdSourceType;

public abstract class LifeCycleLoader {

    private String tag = StringDecoder.decode("");
    protected LifecycleBinder.BindingHandle observable;
    protected LifecycleObserver lifecycleObserver;

    private void handlerOnCreate() {
        String TAG = tag();
        String AD_LOG_TAG = this + StringDecoder.decode("");
        onCreate();
    }

    private void handlerOnDestroy() {
        String TAG = tag();
        String AD_LOG_TAG = this + StringDecoder.decode("");
        onDestroy();
    }

    private void handlerOnPause() {
        String TAG = tag();
        String AD_LOG_TAG = this + StringDecoder.decode("");
        onPause();
    }

    private void handlerOnResume() {
        String TAG = tag();
        String AD_LOG_TAG = this + StringDecoder.decode("");
        onResume();
    }

    private void handlerOnStart() {
        String TAG = tag();
        String AD_LOG_TAG = this + StringDecoder.decode("");
        onStart();
    }

    private void handlerOnStop() {
        String TAG = tag();
        String AD_LOG_TAG = this + StringDecoder.decode("");
        onStop();
    }

    /**
     * AdLoader subclasses log with their own AD_LOG_TAG; any other subclass falls back to the
     * fixed tag field.
     */
    private String tag() {
        if (this instanceof AdLoader) {
            return ((AdLoader) this).AD_LOG_TAG;
        }
        return tag;
    }

    /**
     * Hooks for subclasses; each default does nothing, so a subclass overrides only the events it
     * needs.
     */
    protected void onCreate() {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    protected void preDoShow(Activity activity) {
        // Must run before the ad is shown so that lifecycle events of that Activity reach the
        // hooks.
        reInitObservable(activity);
    }

    protected void postDoShow(ViewGroup adContainerView, int adFrom, AdSourceType[] adSourceTypeArr) {
        checkAndRemoveInSpecialType(adContainerView, adFrom, adSourceTypeArr);
    }

    protected void checkAndRemoveInSpecialType(ViewGroup adContainerView, int adFrom, AdSourceType[] adSourceTypeArr){

        boolean needObserver = false;

        // adSourceTypeArr must not be null. An empty array matches nothing, so no remove listener
        // is bound. Example: with adFrom 2 and one entry whose getType() returns 2, the loop stops
        // there and needObserver becomes true.
        for (AdSourceType specialType : adSourceTypeArr) {
            if (specialType.getType() == adFrom) {
                needObserver = true;
                break;
            }
        }

        if (needObserver && adContainerView != null) {
            // The container view is handed over with removeObserver as the callback, so
            // RemoveListenerBinder can end the lifecycle binding through this loader.
            RemoveListenerBinder.bindRemoveListener(adContainerView, null, this::removeObserver);
        }
    }

    protected void reInitObservable(Activity activity) {
        // Unbinding first means each show drops the previous binding before a new one is made.
        removeObserver();
        // A null or destroyed Activity gets no new binding.
        if (activity != null && !activity.isDestroyed()) {
            observable = LifecycleBinder.bind(activity, getLifecycleObserver());
        }
    }

    protected LifecycleObserver getLifecycleObserver() {
        // Created once and reused, so unbind receives the same instance that bind registered.
        if (lifecycleObserver == null) {
            lifecycleObserver = new AutoUnregisterLifeObserver() {
                @Override
                public void onCreate() {
                    handlerOnCreate();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onResume() {
                    handlerOnResume();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onPause() {
                    handlerOnPause();
                    for (int k = 0; k < 10; k++) {
                    }
                }

                @Override
                public void onDestroy2() {
                    handlerOnDestroy();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onStop() {
                    handlerOnStop();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

                @Override
                public void onStart() {
                    handlerOnStart();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            };
        }
        return lifecycleObserver;
    }

    protected void removeObserver() {
        if (observable != null) {
            String AD_LOG_TAG = StringDecoder.decode("");
            observable.unbind(getLifecycleObserver());
        }
    }

}
