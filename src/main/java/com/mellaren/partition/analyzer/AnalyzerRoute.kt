package com.mellaren.partition.analyzer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import com.mellaren.partition.R
import com.mellaren.partition.activities.MainActivity
import ui.BackPressHandler
import ui.appBarColor

/**
 * analyser_route: AnalyzerFragment in a fragment container inside the route, with the storage_mode
 * argument it reads. Back goes to the fragment first (AnalyzerHost.canGoBack).
 */
@Composable
fun AnalyzerRoute(act: MainActivity, mode: Int, padding: PaddingValues) {
    AndroidView({ FragmentContainerView(it).apply { id = R.id.analyzer } }, Modifier.padding(padding).fillMaxSize())
    DisposableEffect(Unit) {
        // The fragment's title: the app has no action bar, so the route's top bar shows it.
        act.appState.setTopBar { TopAppBar(title = { Text(stringResource(R.string.file_analyzer)) }, backgroundColor = MaterialTheme.colors.appBarColor) }
        val fm = act.supportFragmentManager
        fm.beginTransaction().replace(R.id.analyzer, AnalyzerFragment::class.java, bundleOf("storage_mode" to mode), "analyzer")
            .commitNowAllowingStateLoss()
        onDispose {
            val fragment = fm.findFragmentByTag("analyzer")
            if (fragment != null && !fm.isDestroyed) fm.beginTransaction().remove(fragment).commitNowAllowingStateLoss()
        }
    }
    BackPressHandler(true) { if (act.backHost?.canGoBack() != false) act.appState.popUp() }
}
