package com.telravik.tool.base.viewmodel

import androidx.lifecycle.ViewModel

/** The base of the tool library's view models. */
abstract class AbstractViewModel : ViewModel()
