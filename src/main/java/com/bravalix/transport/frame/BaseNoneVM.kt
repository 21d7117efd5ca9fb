package com.bravalix.transport.frame

/**
 * The view model of a screen that keeps no state of its own.
 */
class BaseNoneVM : BaseViewModel()
