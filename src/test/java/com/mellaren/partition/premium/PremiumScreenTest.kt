/*
 * Robolectric tests of the premium page, which is opened from the home screen's fifth card. They
 * check that the widget theme and bar size choices are stored in default shared preferences and
 * shown again after a fresh launch. They also check that both purchase buttons only show a toast
 * when billing is unavailable, and that a stored purchase type removes the premium lock. noTips
 * runs before each test and idle runs after it.
 */
package com.mellaren.partition.premium

import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.mellaren.partition.R
import com.mellaren.partition.returningUser
import com.mellaren.partition.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(AndroidJUnit4::class)
class PremiumScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun noTips() {
        // Gives the shadow Environment an external storage directory, turns tips off and marks the
        // user as returning before any launch.
        ShadowEnvironment.addExternalDir("emulated")
        prefs.edit().putBoolean(app.getString(R.string.simple_tips_key), false).commit()
        returningUser()
    }

    @After
    fun idle() = ShadowLooper.idleMainLooper()

    /** The home screen's premium card (the fifth card icon) opens the page. */
    private fun openPremium(scenario: ActivityScenario<MainActivity>) {
        compose.onAllNodesWithContentDescription("", substring = false)[4].performScrollTo().performClick()
        // Checks the route right after the click, so a card that fails to navigate is caught here.
        scenario.onActivity { assertEquals("premium_route", it.navController.currentDestination?.route) }
    }

    @Test
    fun premiumCardOpensThePageWhoseThemeAndSizeAreStoredAndPreviewed() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openPremium(scenario)
            // Clicking the current choice, "Dark widgets", opens the list of themes.
            compose.onNodeWithText("Dark widgets").performScrollTo().performClick()
            compose.onNodeWithText("Light widgets").performClick()
            // "Light widgets" is stored as 1; the default of -1 would mean nothing was written.
            assertEquals(1, prefs.getInt("key_widgets_theme", -1))
            compose.onNodeWithText("Light widgets").assertExists()
            compose.onNodeWithText("Bar widget size").performScrollTo().performClick()
            compose.onNodeWithText("Large").performClick()
            // "Large" is stored as 2 under bar_size.
            assertEquals(2, prefs.getInt("bar_size", -1))
            compose.waitForIdle()
            scenario.onActivity {
                // the bar preview is the widget's layout with the light background
                val bar = it.findViewById<View>(R.id.widget_layout)!!
                assertEquals(0xFFF5F5F5.toInt(), (bar.background as ColorDrawable).color)
                assertTrue(it.findViewById<View>(R.id.widget_text) != null)
            }
        }
        // A second launch reads only the stored choices, because the first scenario has been
        // closed.
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openPremium(scenario)
            compose.onNodeWithText("Light widgets").performScrollTo().assertExists()
            compose.onNodeWithText("Large").performScrollTo().assertExists()
        }
    }

    @Test
    fun purchaseWithoutTheStoreTellsTheUserAndStoresNoPurchase() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openPremium(scenario)
            compose.onNodeWithText("Subscription").performScrollTo().performClick()
            // The subscription button shows the billing_unavailable toast.
            assertEquals(app.getString(R.string.billing_unavailable), ShadowToast.getTextOfLatestToast())
            compose.onNodeWithText("One-time purchase").performScrollTo().performClick()
            // The one-time purchase button adds a second toast, making two in all.
            assertEquals(2, ShadowToast.shownToastCount())
            // Nothing is stored under purchase_type after either failed attempt.
            assertEquals("", prefs.getString("purchase_type", ""))
            // Without a stored purchase premState is true; the next test shows it false once
            // "inapp" is stored.
            scenario.onActivity { assertTrue(it.appState.premState()) }
        }
    }

    @Test
    fun aStoredPurchaseOpensTheLock() {
        // Stored with commit before launch, so the activity reads the purchase at startup.
        prefs.edit().putString("purchase_type", "inapp").commit()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.onNodeWithContentDescription("Premium feature").assertDoesNotExist()
            scenario.onActivity { assertFalse(it.appState.premState()) }
        }
    }
}
