/*
 * Launches MainActivity on a 411 by 891 dp xxhdpi screen with native graphics, so drawing produces
 * real pixels. It waits for Compose to go idle, prints the current route and every node that has a
 * text or a content description, then draws the window's decor view into a bitmap and writes it as
 * a PNG.
 */
package com.mellaren.partition

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mellaren.partition.activities.MainActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as the launcher does, prints the texts on screen and saves target/start.png.
 * Run: mvn -B test -Dtest=StartApp (README).
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        compose.waitForIdle()
        // Searching the unmerged tree reports each child's text on its own, instead of merged into
        // its parent.
        val texts = compose.onAllNodes(SemanticsMatcher("has text") {
            SemanticsProperties.Text in it.config || SemanticsProperties.ContentDescription in it.config
        }, useUnmergedTree = true).fetchSemanticsNodes()
        println("Route: " + compose.activity.navController.currentDestination?.route)
        for (node in texts) {
            val text = node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.joinToString(" ")
            val label = node.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() }.joinToString(" ")
            // A node with no text prints its content description in brackets instead.
            println(if (text.isNotEmpty()) text else "[$label]")
        }
        val root = compose.activity.window.decorView
        // The bitmap takes the decor view's laid-out size.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // PNG is lossless, so the quality value 100 has no effect on the output.
        File("target/start.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }
}
