package com.xm.wifi.live;

import androidx.lifecycle.MutableLiveData;

/** The LiveData the WiFi pages' view models publish their state through. */
public class LiveDecoration<T> extends MutableLiveData<T> {
}
