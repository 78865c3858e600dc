package com.mellaren.partition

/** A fragment that takes the back press while it is the activity's active fragment; true when it used it. */
interface BackHandler {
    fun handleBackPress(): Boolean
}
