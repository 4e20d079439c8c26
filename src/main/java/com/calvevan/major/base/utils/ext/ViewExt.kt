package com.calvevan.major.base.utils.ext

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Turns the view round its centre, once a second, until its animation is cancelled. */
fun View.startRotateAnimation() {
    startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
        duration = 1000
        repeatCount = Animation.INFINITE
        interpolator = LinearInterpolator()
    })
}

/** Lets a panel fade in and out while its figures are being measured. */
fun View.startRootAnimation() {
    startAnimation(AlphaAnimation(1f, 0.4f).apply {
        duration = 600
        repeatCount = Animation.INFINITE
        repeatMode = Animation.REVERSE
    })
}

fun View.stopRootAnimation() {
    clearAnimation()
}
