/*
 * Holds the four views of the wizard layout, each looked up once with requireViewById, so a
 * missing id throws while the binding is built. The fields are JvmField and inflate is JvmStatic,
 * so Java callers use them as plain fields and a static method.
 */
package com.mellaren.partition.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.mellaren.partition.R

/** The views of layout/fragment_wizard.xml: the clean tasks. */
class FragmentWizardBinding(val root: View) {
    @JvmField val fabAction: FloatingActionButton = ViewCompat.requireViewById(root, R.id.fab_action)
    @JvmField val progressBar: ProgressBar = ViewCompat.requireViewById(root, R.id.progress_bar)
    @JvmField val rvList: RecyclerView = ViewCompat.requireViewById(root, R.id.rv_list)
    @JvmField val wizLayout: RelativeLayout = ViewCompat.requireViewById(root, R.id.wiz_layout)

    companion object {
        // With attach true, inflate returns the parent, so the ids are then looked up under the
        // parent.
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentWizardBinding(inflater.inflate(R.layout.fragment_wizard, parent, attach))
    }
}
