package com.mellaren.partition.analyzer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import com.mellaren.partition.R
import com.mellaren.partition.activities.MainActivity
import ui.BackPressHandler

/**
 * analyser_route: AnalyzerFragment in a fragment container inside the route, with the storage_mode
 * argument it reads. Back goes to the fragment first (AnalyzerHost.canGoBack).
 */
@Composable
fun AnalyzerRoute(act: MainActivity, mode: Int, padding: PaddingValues) {
    AndroidView({ FragmentContainerView(it).apply { id = R.id.analyzer } }, Modifier.padding(padding).fillMaxSize())
    DisposableEffect(Unit) {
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
