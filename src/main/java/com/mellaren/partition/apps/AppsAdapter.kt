/*
 * Lists PackageEntry rows for the apps screen, each with the app's name, formatted total size and
 * two buttons. The screen applies changes one at a time. addItem appends an entry and removeItem
 * drops one by equality, each with a matching RecyclerView notification, and updateItem replaces a
 * position in place. Button taps reach the AdapterListener with the holder's current adapter
 * position, not the position it was bound at, so rows keep pointing at the right item after
 * inserts and removals.
 */
package com.mellaren.partition.apps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.mellaren.partition.R
import unnamed.FileUtils
import unnamed.PackageEntry

/** The rows of AppsFragment: an app's name and total size, with its settings and uninstall buttons. */
class AppsAdapter(context: Context, private val listener: AdapterListener, rv: RecyclerView) : RecyclerView.Adapter<AppsAdapter.Holder>() {
    interface AdapterListener {
        fun isListEmpty(): Boolean
        fun onItemSettingsClick(position: Int)
        fun onItemUninstallClick(position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById(view, R.id.app_name)
        val size: TextView = ViewCompat.requireViewById(view, R.id.app_size)
        val info: View = ViewCompat.requireViewById(view, R.id.app_info)
        val uninstall: View = ViewCompat.requireViewById(view, R.id.app_uninstall)
    }

    private val inflater = LayoutInflater.from(context)
    private val items = ArrayList<PackageEntry>()

    fun addItem(info: PackageEntry) {
        items.add(info)
        notifyItemInserted(items.size - 1)
    }

    fun removeItem(info: PackageEntry) {
        val index = items.indexOf(info)
        // An entry that is not in the list is ignored.
        if (index >= 0) { items.removeAt(index); notifyItemRemoved(index) }
    }

    fun updateItem(position: Int, info: PackageEntry) {
        // The position must already exist; this replaces an entry and never appends one.
        items[position] = info
        notifyItemChanged(position)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(inflater.inflate(R.layout.apps_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = items[position]
        holder.name.text = info.name
        holder.size.text = FileUtils.formatSize(info.totalBytes)
        holder.info.setOnClickListener { listener.onItemSettingsClick(holder.bindingAdapterPosition) }
        holder.uninstall.setOnClickListener { listener.onItemUninstallClick(holder.bindingAdapterPosition) }
    }
}
