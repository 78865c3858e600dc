/*
 * Runs StorageService directly on files in the app's files dir to check copy, move, and the
 * refusal to paste a folder into itself. paste fills the shared FileCache with the sources and
 * starts the service with the operation type and destination. It waits until the service stops
 * itself and returns the text of FileOperation's latest progress value. Each paste clears
 * FileCache first, so each call sees only its own sources.
 */
package com.mellaren.partition.storage

import android.app.Application
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mellaren.partition.model.FileCache
import com.mellaren.partition.model.FileEntry
import operations.FileOperation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(AndroidJUnit4::class)
class StorageServiceTest {
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun idle() = ShadowLooper.idleMainLooper()

    /** Starts StorageService on the entries as the confirm dialog hands them on, and gives its result text once it stopped itself. */
    private fun paste(type: Int, destination: File, vararg sources: File): String {
        // Each entry is the source's parent path plus its name, the form in which the confirm
        // dialog hands files on.
        FileCache.getFiles().apply { clear(); addAll(sources.map { FileEntry(it.parent!!, it.name) }) }
        val intent = Intent(app, StorageService::class.java).putExtras(bundleOf("operation_type" to type, "destination" to destination.path, "total_files" to 2))
        val controller = Robolectric.buildService(StorageService::class.java, intent).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 5000
        // Polls for up to five seconds for stopSelf, idling the main looper between checks.
        while (!shadowOf(controller.get()).isStoppedBySelf && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(5)
        }
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        // The service ran in the foreground under notification id 1.
        assertEquals(1, shadowOf(controller.get()).lastForegroundNotificationId)
        controller.destroy()
        // isRunning reports false once the service is destroyed.
        assertFalse(StorageService.isRunning())
        return FileOperation.progressFlow().value.text
    }

    @Test
    fun copiesAndMovesAndRefusesAPasteIntoItself() {
        val src = File(app.filesDir, "src").apply { File(this, "docs/sub").mkdirs() }
        File(src, "docs/a.txt").writeText("alpha")
        File(src, "docs/sub/b.txt").writeText("beta")
        val copies = File(app.filesDir, "copies").apply { mkdirs() }
        val moved = File(app.filesDir, "moved").apply { mkdirs() }

        // Type 2 copies, so the source tree stays in place.
        assertEquals("Done", paste(2, copies, File(src, "docs")))
        assertEquals("beta", File(copies, "docs/sub/b.txt").readText())
        assertTrue(File(src, "docs/sub/b.txt").exists())

        // Type 3 moves, so the source folder is gone afterwards.
        assertEquals("Done", paste(3, moved, File(src, "docs")))
        assertEquals("alpha", File(moved, "docs/a.txt").readText())
        assertFalse(File(src, "docs").exists())

        // Copying docs into its own sub folder is refused with this text and creates nothing
        // there.
        assertEquals("Not all files could be copied", paste(2, File(moved, "docs/sub"), File(moved, "docs")))
        assertFalse(File(moved, "docs/sub/docs").exists())
    }
}
