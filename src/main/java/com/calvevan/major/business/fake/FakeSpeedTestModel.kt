package com.calvevan.major.business.fake

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.FinishCallback
import java.util.Locale
import kotlin.random.Random
import kotlinx.coroutines.delay as wait

/**
 * The fake speed test of the fake pages: it measures nothing. After a second it gives a delay in
 * ms, two seconds later upload and download figures in mbps, then tells the finish callback.
 */
class FakeSpeedTestModel : ViewModel() {

    val delay = MutableLiveData<String>()

    val result = MutableLiveData<SpeedResult>()

    private var finishCallback: FinishCallback? = null

    private var test: Job? = null

    fun setFinishCallback(callback: FinishCallback) {
        finishCallback = callback
    }

    /** Starts a test; one still running is dropped. */
    fun startTest() {
        test?.cancel()
        test = viewModelScope.launch {
            wait(1000)
            delay.value = Random.nextInt(8, 60).toString()
            wait(2000)
            result.value = SpeedResult(speed(5.0, 40.0), UNIT, speed(20.0, 120.0), UNIT)
            finishCallback?.onFinish()
        }
    }

    private fun speed(from: Double, until: Double): String = String.format(Locale.US, "%.1f", Random.nextDouble(from, until))

    private companion object {
        const val UNIT = "mbps"
    }
}
