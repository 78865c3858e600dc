package com.mellaren.partition.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

/**
 * What a Compose screen gets from the activity that shows it.
 */
interface ActivityHost {
    val navController: NavHostController
    val appState: AppState
}

/**
 * The screen chrome that the current screen installs, and the navigation it asks for.
 */
class AppState(private val activity: MainActivity) {
    var topBarContent by mutableStateOf<@Composable () -> Unit>({})
    var fabContent by mutableStateOf<@Composable () -> Unit>({})

    fun setTopBar(content: @Composable () -> Unit) { topBarContent = content }
    fun setFab(content: @Composable () -> Unit) { fabContent = content }
    fun navigate(route: String) = MainActivity.navigate(activity.navController, route)
    fun popUp() { if (!activity.navController.popBackStack()) activity.finish() }
}

class MainActivity : AppCompatActivity(), ActivityHost {
    override lateinit var navController: NavHostController
    override val appState = AppState(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme(colors = if (isSystemInDarkTheme()) darkColors() else lightColors()) {
                navController = rememberNavController()
                Scaffold(topBar = appState.topBarContent, floatingActionButton = appState.fabContent) { padding ->
                    NavHost(navController, startDestination = "simple_route") {
                        composable("simple_route") { }
                    }
                }
            }
        }
    }

    companion object {
        /** Goes to the route, keeping one copy of it on the back stack. */
        @JvmStatic
        fun navigate(navController: NavController, route: String) {
            navController.navigate(route) { launchSingleTop = true }
        }
    }
}
