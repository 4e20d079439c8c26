/*
 * Dialog that shows the permission layout and, when its confirm button is tapped, runs a stored
 * callback and then closes. showDialog builds the dialog, sets the callback before showing it and
 * shows it under a fixed tag.
 */
package com.dalvebex.trafficwuyoushangwang

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.calvevan.major.base.dialog.BaseFragmentDialog
import com.dalvebex.trafficwuyoushangwang.databinding.WuyouDialogPermissionBinding

import unnamed.Action

class WuyouPermissionDialog : BaseFragmentDialog<WuyouDialogPermissionBinding>() {
    override fun getLayoutId() = 0
    override fun inflateBinding(inflate: LayoutInflater, group: ViewGroup?) =
        WuyouDialogPermissionBinding.inflate(inflate)

    override fun initView(bundle: Bundle?) {
        // The callback runs before dismiss; if no callback is set, the tap only closes the dialog.
        binding.btnConfirm.setOnClickListener {
            onItemClick?.invoke()
            dismiss()
        }
    }

    override fun initData() {}
    companion object {
        fun showDialog(
            manager: FragmentManager,
            onItemClick: Action<Unit>
        ) {
            val dialog = WuyouPermissionDialog()
            dialog.onItemClick = onItemClick
            dialog.show(manager,"WuyouPermissionDialog")
        }
    }
}
