/*
 * Shows a dialog with confirm and cancel buttons on top of BaseFragmentDialog. The companion
 * show() creates the dialog, stores the caller's action in onItemClick and shows it under a fixed
 * tag. bindListeners then wires the buttons: confirm runs that action and dismisses, while cancel
 * only dismisses.
 */
package com.dalvebex.trafficwuyoushangwang

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.calvevan.major.base.dialog.BaseFragmentDialog
import com.dalvebex.trafficwuyoushangwang.databinding.WuyouDialogConfirmBinding
import unnamed.Action

class WuyouConfirmDialog : BaseFragmentDialog<WuyouDialogConfirmBinding>(

) {

    override fun bindListeners(saveInstanceState: Bundle?) {
        binding.cancelButton.setOnClickListener {
            dismiss()
        }

        binding.confirmButton.setOnClickListener {
            // The safe call skips the action when onItemClick is null, so confirm still closes the
            // dialog.
            onItemClick?.invoke()
            dismiss()
        }
    }

    override fun initData() {
    }

    override fun getDimensionOffset(): Int {
        return resources.getDimensionPixelOffset(R.dimen.base_dp_70)
    }

	override val isCancelOnOutside: Boolean get() = true

	override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WuyouDialogConfirmBinding {
		return WuyouDialogConfirmBinding.inflate(inflater)
	}

    companion object {


        fun show(manager: FragmentManager, onItemClick: Action<Unit>) {
			val dialog = WuyouConfirmDialog()
		    dialog.onItemClick = onItemClick
			dialog.show(manager, "WuyouConfirmDialog")
        }
    }
}
