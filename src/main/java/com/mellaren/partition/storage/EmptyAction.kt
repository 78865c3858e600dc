/*
 * Zero-argument function object that does nothing when invoked.
 */
package com.mellaren.partition.storage

import kotlin.jvm.internal.Lambda

/**
 * No-op action.
 */
internal object EmptyAction : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = noop()
    private fun noop() {}
}
