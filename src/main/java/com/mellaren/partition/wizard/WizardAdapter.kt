/*
 * Shows scan results as rows of file name, size and a pick icon, keeping the picks as a set of row
 * positions apart from the items. updateList replaces the items and the picks together and hides
 * the progress row. updateProgress turns an empty list into a single row that reads progress over
 * max. Clicks and long clicks go to the callback as positions, and toggleSelection flips the pick
 * for one position.
 */
package com.mellaren.partition.wizard

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.mellaren.partition.R
import unnamed.FileUtils

/** WizardFragment's clean tasks: a file's name, size and pick; the scan's progress while it runs. */
class WizardAdapter(context: Context, private val callback: Callback, rv: RecyclerView) : RecyclerView.Adapter<WizardAdapter.Holder>() {
    interface Callback {
        fun onItemClicked(position: Int)
        fun onItemLongClicked(position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById(view, R.id.file_name)
        val size: TextView = ViewCompat.requireViewById(view, R.id.file_size)
        val check: ImageView = ViewCompat.requireViewById(view, R.id.file_check)
    }

    private val inflater = LayoutInflater.from(context)
    private var items = listOf<WizardItem>()
    /**
     * Positions into items; only updateList and toggleSelection fill this set.
     */
    private val selected = HashSet<Int>()
    private var progress = 0
    /**
     * While items is empty, a max above 0 turns on the progress row.
     */
    private var max = 0

    fun updateList(items: List<WizardItem>, selectedItems: Set<Int>) {
        this.items = items.toList()
        // Resets max so that an empty new list shows no row instead of a stale count.
        max = 0
        selected.clear()
        selected.addAll(selectedItems)
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        items = items.filterIndexed { i, _ -> i != position }
        notifyItemRemoved(position)
    }

    /** While a scan runs on an empty list, one row shows how many files it has read. */
    fun updateProgress(progress: Int, max: Int) {
        this.progress = progress
        this.max = max
        notifyDataSetChanged()
    }

    fun toggleSelection(position: Int) {
        // remove returns false when the position was not picked, so one call adds or removes it.
        if (!selected.remove(position)) selected.add(position)
        notifyItemChanged(position)
    }

    /**
     * Example: with no items, progress 30 and max 120, there is one row reading "30 / 120". With
     * max 0 and no items, no rows show.
     */
    override fun getItemCount() = if (items.isEmpty() && max > 0) 1 else items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(inflater.inflate(R.layout.type_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Reached only for the progress row, because the count is 0 when items is empty and max is
        // 0. The listeners are cleared because a recycled holder may still carry a file row's
        // handlers.
        if (items.isEmpty()) {
            holder.name.text = "$progress / $max"
            holder.size.text = ""
            holder.itemView.setOnClickListener(null)
            holder.itemView.setOnLongClickListener(null)
            return
        }
        val item = items[position]
        holder.name.text = item.file.name
        holder.size.text = FileUtils.formatSize(item.size)
        holder.check.setImageResource(if (position in selected) R.drawable.ic_checked else R.drawable.ic_unchecked)
        holder.itemView.setOnClickListener { callback.onItemClicked(holder.bindingAdapterPosition) }
        holder.itemView.setOnLongClickListener { callback.onItemLongClicked(holder.bindingAdapterPosition); true }
    }
}
