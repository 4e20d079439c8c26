package com.telravik.tool.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * The base fragment of com.xm.wifi with its view made from a view binding. initView() and
 * initData() run once the view is created; the listener and lazy-load steps are optional here.
 */
abstract class AbstractFragment<VB : ViewBinding> : com.xm.wifi.fragment.AbstractFragment() {

    protected lateinit var binding: VB

    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflateBinding(inflater, container)
        return binding.root
    }

    override fun initListener() {
    }

    override fun lazyLoad() {
    }
}
