/*
 * A DialogFragment base that takes its view from a chain of binding hooks or a layout id, runs its
 * set-up hooks once the view exists, and sizes and places the window each time it starts. onCreate
 * sets a title-less style, onCreateView keeps the binding, onViewCreated adds the rounded
 * background and calls the hooks in order ending in initData, and onStart sets outside touch,
 * back, padding, size and gravity.
 */
package com.calvevan.major.base.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import unnamed.Action

/**
 * A dialog shown through its view binding. The dialogs built on it name their hooks in several
 * ways; each name is declared here and each is honoured:
 * - the binding: inflateBinding, createBinding, onCreateViewBinding or createViewBinding (the first
 *   that gives one; else the layout of getLayoutId());
 * - the set-up once the view exists: initView, setupViews, onViewCreated(Bundle?), bindListeners,
 *   then initData;
 * - closing on a touch outside: isCancelOnTouchOutside, isCancelOnOutside, isOutsideTouchCancelable,
 *   isCancelableOnTouchOutside (any false keeps it open);
 * - the horizontal margin: getDialogMargin, getDimensionOffset, dialogWidth (added together).
 */
abstract class BaseFragmentDialog<VB : ViewBinding> : DialogFragment() {

    /**
     * Set only in onCreateView when the chain returns a binding; reading it earlier, or when only
     * a layout id was used, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: VB
        private set

    val viewBinding: VB
        get() = binding

    /** What the dialog's confirming button runs. */
    var onItemClick: Action<Unit>? = null

    /**
     * Each default hands off to the next, ending in createViewBinding's null, so a subclass
     * overriding any one of the four cuts the chain there.
     */
    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): VB? = createBinding(inflater, container)

    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB? = onCreateViewBinding(inflater, container)

    open fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB? = createViewBinding(inflater, container)

    open fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB? = null

    open fun getLayoutId(): Int = 0

    open fun initView(savedInstanceState: Bundle?) {}

    open fun setupViews(savedInstanceState: Bundle?) {}

    open fun onViewCreated(savedInstanceState: Bundle?) {}

    open fun bindListeners(saveInstanceState: Bundle?) {}

    abstract fun initData()

    open fun isCancelOnTouchOutside(): Boolean = true

    open val isCancelOnOutside: Boolean
        get() = true

    open fun isOutsideTouchCancelable(): Boolean = true

    open fun isCancelableOnTouchOutside(): Boolean = true

    open fun shouldDismissOnBack(): Boolean = true

    open fun getGravity(): Int = Gravity.CENTER

    open fun isFullScreen(): Boolean = false

    open fun getStyleRes(): Int = 0

    open fun getDialogMargin(): Int = 0

    open fun getDimensionOffset(): Int = 0

    open val dialogWidth: Int
        get() = 0

    open fun getDialogMarginTop(): Int = 0

    open fun getBottomMargin(): Int = 0

    /**
     * Above 0, onViewCreated replaces the root's background with a white GradientDrawable with
     * this corner radius.
     */
    open fun getCornerRadius(): Int = 0

    open fun clearViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, getStyleRes())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Example: no binding and getLayoutId() 0 returns null, so the dialog has no content and
        // binding stays unset.
        val viewBinding = inflateBinding(inflater, container)
            ?: return if (getLayoutId() != 0) inflater.inflate(getLayoutId(), container, false) else null
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (getCornerRadius() > 0) {
            view.background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius = getCornerRadius().toFloat()
            }
        }
        initView(savedInstanceState)
        setupViews(savedInstanceState)
        // The one-argument hook, not the framework override it runs inside.
        onViewCreated(savedInstanceState)
        bindListeners(savedInstanceState)
        initData()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return
        // Example: one override returning false makes the AND false, so outside touches no longer
        // dismiss.
        dialog.setCanceledOnTouchOutside(isCancelOnTouchOutside() && isCancelOnOutside
                && isOutsideTouchCancelable() && isCancelableOnTouchOutside())
        // Returns true, consuming the key, only for back while shouldDismissOnBack() is false;
        // other keys pass on.
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && !shouldDismissOnBack() }
        val window = dialog.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Example: margin 16 + offset 8 + dialogWidth 0 gives 24 px of padding on left and right.
        val margin = getDialogMargin() + getDimensionOffset() + dialogWidth
        window.decorView.setPadding(margin, getDialogMarginTop(), margin, getBottomMargin())
        // Width always matches the window, inside that padding; height fills it only when
        // isFullScreen().
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            if (isFullScreen()) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(getGravity())
    }
}
