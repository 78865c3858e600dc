/*
 * Looks up the analyzer layout's views once, by id, when the binding is built. requireViewById
 * throws if an id is missing, so a layout change shows up at construction rather than at first
 * use. The tip area is reached through the included view and bound by TipHolderBinding.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.mellaren.partition.R

/** The views of layout/analyzer.xml that the file analyzer uses. */
class AnalyzerBinding(val root: View) {
    val rvList: RecyclerView = ViewCompat.requireViewById<RecyclerView>(root, R.id.rv_list)
    val analyzerTabs: TabLayout = ViewCompat.requireViewById<TabLayout>(root, R.id.analyzer_tabs)
    val fabRefresh: FloatingActionButton = ViewCompat.requireViewById<FloatingActionButton>(root, R.id.fab_refresh)
    val loading: View = ViewCompat.requireViewById<View>(root, R.id.loading)
    val include = TipHolderBinding(ViewCompat.requireViewById<View>(root, R.id.include))

    companion object {
        // With attach true, inflate returns the parent, which then becomes root; the lookups still
        // find the views beneath it.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            AnalyzerBinding(inflater.inflate(R.layout.analyzer, parent, attach))
    }
}

/** The views of layout/tip_holder.xml: a tip and the premium and home buttons. */
class TipHolderBinding(val root: View) {
    val tip: View = ViewCompat.requireViewById<View>(root, R.id.tip)
    val helpHolder: View = ViewCompat.requireViewById<View>(root, R.id.help_holder)
    val homeHolder: View = ViewCompat.requireViewById<View>(root, R.id.home_holder)
}
