package com.mellaren.partition

import com.mellaren.mylibrary.OffsetListener

/** A screen that moves its content above a snackbar (RelativeLayoutBehaviour reports to it). */
interface AppBarOffsetListener : OffsetListener
