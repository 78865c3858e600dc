/*
 * Starts MainActivity under a Compose test rule and expects its nav controller to be on
 * "simple_route" once composition goes idle.
 */
package com.mellaren.partition

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mellaren.partition.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun opensOnHomeRoute() {
        compose.waitForIdle()
        assertEquals("simple_route", compose.activity.navController.currentDestination?.route)
    }
}
