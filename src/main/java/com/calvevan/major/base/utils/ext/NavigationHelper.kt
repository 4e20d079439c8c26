package com.calvevan.major.base.utils.ext

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.calvevan.major.base.utils.CommonApp

/** Opens the page of an ARouter path from the app, with extras, or makes the fragment of a path. */
object NavigationHelper {
    @JvmStatic
    fun navigate(path: String, vararg extras: Pair<String, Any?>) {
        ARouter.getInstance().build(path).with(bundleOf(*extras)).navigation(CommonApp.getAppContext())
    }

    @JvmStatic
    fun getFragment(path: String): Fragment? = ARouter.getInstance().build(path).navigation() as? Fragment
}
