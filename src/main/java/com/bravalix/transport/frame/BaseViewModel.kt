package com.bravalix.transport.frame

import androidx.lifecycle.ViewModel

/**
 * Parent of every screen's view model; BaseMVVMActivity and BaseMVVMFragment create it through
 * ViewModelProvider from their type argument.
 */
open class BaseViewModel : ViewModel()
