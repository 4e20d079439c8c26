/*
 * Base for ViewBinding fragments that share a fragment-scoped FakeSpeedTestModel, register
 * themselves as its finish callback when the view is created, and keep an int-keyed view cache
 * that is emptied once the view is destroyed.
 */
package com.calvevan.major.business.fake

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.telravik.tool.base.fragment.AbstractFragment
import unnamed.FinishCallback

abstract class BaseFakeSpeedTestFragment<VB: ViewBinding> : AbstractFragment<VB>(), FinishCallback {

    protected val viewModel: FakeSpeedTestModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.setFinishCallback(this)
        super.onViewCreated(view, savedInstanceState)
    }

    val viewsById: MutableMap<Int, View> = LinkedHashMap()

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they are dropped here rather than
        // held past onDestroyView.
        clearViewsById()
    }

    open fun clearViewsById() {
        viewsById.clear()
    }
}
