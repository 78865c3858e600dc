/*
 * Shows one RecyclerView row per TypeSummary, titled by the summary's type and listing its file
 * count and formatted total size. The fragment fills all rows with setEntries and then replaces
 * one row at a time with updateEntry as the scan reports each category's new totals. Taps go back
 * through the fragment and its view model: a row opens the files screen on the current storage,
 * and the Extensions button opens the fragment's file-type dialog for that type.
 */
package com.mellaren.partition.analyzer

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mellaren.partition.R
import com.mellaren.partition.activities.MainActivity
import unnamed.FileUtils
import unnamed.TypeSummary

/**
 * The analyzer's rows, one per category in category order. A row opens the files of its category;
 * its Extensions button (not on "others") opens the file-type dialog.
 */
class AnalyzerAdapter(
    private val frag: AnalyzerFragment,
    private val act: MainActivity,
    private val rv: RecyclerView
) : RecyclerView.Adapter<AnalyzerAdapter.Holder>() {
    private var entries = mutableListOf<TypeSummary>()
    /**
     * Indexed by TypeSummary.type, so each type from 0 to 5 picks its title, and a type outside
     * that range would throw in onBindViewHolder.
     */
    private val titles = intArrayOf(R.string.images, R.string.videos, R.string.audio, R.string.documents, R.string.archives, R.string.others)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = ViewCompat.requireViewById<TextView>(view, R.id.row_title)
        val info: TextView = ViewCompat.requireViewById<TextView>(view, R.id.row_info)
        val types: View = ViewCompat.requireViewById<View>(view, R.id.row_types)
    }

    fun setEntries(list: List<TypeSummary>) {
        entries = list.toMutableList()
        notifyDataSetChanged()
    }

    fun updateEntry(position: Int, entry: TypeSummary) {
        entries[position] = entry
        notifyItemChanged(position)
    }

    override fun getItemCount() = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.analyzer_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val entry = entries[position]
        holder.title.setText(titles[entry.type])
        holder.info.text = act.getString(R.string.analyzer_count, entry.count, FileUtils.formatSize(entry.totalSize))
        // Types 0 to 4 show the button; type 5 and above hide it.
        holder.types.visibility = if (entry.type < 5) View.VISIBLE else View.GONE
        holder.types.setOnClickListener { frag.showFileTypeDialog(entry.type) }
        holder.itemView.setOnClickListener {
            // Ignored while a scan runs or when the category is empty; the storage mode passed on
            // is the view model's current one.
            if (!frag.analyzerVMI.isRunning() && entry.count > 0)
                act.navigate(R.id.nav_type, frag.analyzerVMI.storageMode(), entry.type)
        }
    }
}
