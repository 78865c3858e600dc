/*
 * Registers PartitionProvider under its authority, inserts one row through the content resolver,
 * queries the URI it returns and expects companion.toPartitionInfo to rebuild the same ten values
 * in PartitionInfo's constructor order.
 */
package com.mellaren.partition

import android.app.Application
import android.content.ContentValues
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AndroidJUnit4::class)
class PartitionProviderTest {
    @Test
    fun storesARowAndReadsItBackAsPartitionInfo() {
        // Until the provider is registered under this authority, the resolver cannot reach it.
        Robolectric.setupContentProvider(PartitionProvider::class.java, "com.mellaren.partition.PartitionProvider")
        val resolver = ApplicationProvider.getApplicationContext<Application>().contentResolver
        val row = resolver.insert(PartitionProvider.getStaticContentUri(), ContentValues().apply {
            put("diskindex", 2); put("prefix", "mmcblk"); put("major", 179); put("minor", 1)
            put("partition", "mmcblk0p1"); put("label", "system"); put("mount", "/system")
            put("filesystem", "ext4"); put("total", 4096L); put("used", 1024L)
        })!!
        resolver.query(row, null, null, null, null)!!.use {
            // A new cursor sits before its first row, so it must be moved onto the row before
            // toPartitionInfo reads from it.
            it.moveToFirst()
            assertEquals(PartitionInfo(2, "mmcblk", 179, 1, "mmcblk0p1", "system", "/system", "ext4", 4096L, 1024L),
                PartitionProvider.companion.toPartitionInfo(it))
        }
    }
}
