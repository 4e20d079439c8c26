/*
 * Base class for one native ad's material, wrapped around the platform object T. Subclasses supply
 * the text and image getters and doRegister for a list of click views; registerView with a single
 * view reaches that list form through singletonList. The notify methods send show, click and
 * show-failure events to the current listener, which setAdListener may replace. toJSONData packs
 * the getter results into JSON for web rendering.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * 一条原生（自渲染）广告的素材，包着平台的广告对象 T
 */
public abstract class NativeAd<T> {

    protected T mNativeAdObj;

    protected List<String> mImageUrlList;

    private IAdListener mAdListener;

    public NativeAd(T nativeAdObj, IAdListener adListener) {
        this.mNativeAdObj = nativeAdObj;
        this.mAdListener = adListener;
    }

    public T getNativeAdObj() {
        return mNativeAdObj;
    }

    public void setAdListener(IAdListener adListener) {
        this.mAdListener = adListener;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrlList();

    public abstract String getBtnText();

    public abstract String getSource();

    public abstract String getSourceType();

    public abstract int getAdTag();

    public abstract String getAdTagUrl();

    public abstract boolean isIsApp();

    /**
     * 素材的 JSON（交给网页渲染）
     */
    public JSONObject toJSONData() {
        JSONObject json = new JSONObject();
        try {
            // With Android's org.json, put with a null value removes the key, so a null getter
            // result leaves that field out.
            json.put("title", getTitle());
            json.put("description", getDescription());
            json.put("iconUrl", getIconUrl());
            List<String> images = getImageUrlList();
            // A null image list becomes an empty array, so imageUrlList is always present.
            json.put("imageUrlList", images != null ? new JSONArray(images) : new JSONArray());
            json.put("btnText", getBtnText());
            json.put("source", getSource());
            json.put("sourceType", getSourceType());
            json.put("adTag", getAdTag());
            json.put("adTagUrl", getAdTagUrl());
            json.put("isApp", isIsApp());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public View getAdvancedView() {
        return null;
    }

    public void unRegisterView() {
    }

    public void registerView(@NonNull ViewGroup container, @NonNull View clickView) {
        doRegister(container, clickView);
    }

    public void registerView(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        doRegister(container, clickViews);
    }

    protected void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
        // A subclass that overrides only the list form still handles a single click view through
        // this method.
        doRegister(container, Collections.singletonList(clickView));
    }

    protected abstract void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews);

    protected void notifyAdShow() {
        if (mAdListener != null) {
            mAdListener.onAdShowed();
        }
    }

    protected void notifyAdClick() {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }

    protected void notifyAdShowFailed(ErrorInfo errorInfo) {
        // An IAdListener2 gets the error details, a plain listener gets the no-argument call, and
        // a null listener gets nothing.
        if (mAdListener instanceof IAdListener2) {
            ((IAdListener2) mAdListener).onAdShowFailed(errorInfo);
        } else if (mAdListener != null) {
            mAdListener.onAdShowFailed();
        }
    }
}
