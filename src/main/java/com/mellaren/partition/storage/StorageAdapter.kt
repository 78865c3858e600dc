/*
 * Binds StorageViewModel's current rows to storage_item views. It keeps no list of its own, so
 * every count and bind reads viewModel.items() again, and the view model must change its rows
 * before any notify method is called. The listener must also be a ViewModelStoreOwner, because the
 * view model is fetched from it. Kind 0 and 1 rows get fixed labels and icons, with no size or
 * check box.
 */
package com.mellaren.partition.storage

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import com.mellaren.partition.R
import unnamed.FileUtils

/**
 * The rows of StorageFragment: the listing of the fragment's StorageViewModel (root or up row,
 * folders, files). A tap on a row goes to onItemSelect, a tap on its check box to onItemClick.
 */
class StorageAdapter(context: Context, private val listener: StorageAdapterListener, private val rv: RecyclerView) :
    RecyclerView.Adapter<StorageAdapter.Holder>() {

    interface StorageAdapterListener {
        fun onItemSelect(position: Int)
        fun onItemClick(position: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById<ImageView>(R.id.item_icon)!!
        val name: TextView = view.findViewById<TextView>(R.id.item_name)!!
        val size: TextView = view.findViewById<TextView>(R.id.item_size)!!
        val check: CheckBox = view.findViewById<CheckBox>(R.id.item_check)!!
    }

    private val inflater = LayoutInflater.from(context)
    /**
     * by lazy delays the lookup until the first count or bind; the cast throws ClassCastException
     * if the listener is not a store owner.
     */
    private val viewModel by lazy { ViewModelProvider(listener as ViewModelStoreOwner)[StorageViewModel::class.java] }
    private val items get() = viewModel.items()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(inflater.inflate(R.layout.storage_item, parent, false)).apply {
        // bindingAdapterPosition is -1 while the row is being removed or is not laid out yet, and
        // the check drops such taps.
        itemView.setOnClickListener { if (bindingAdapterPosition >= 0) listener.onItemSelect(bindingAdapterPosition) }
        check.setOnClickListener { if (bindingAdapterPosition >= 0) listener.onItemClick(bindingAdapterPosition) }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = when (item.kind) {
            0 -> holder.itemView.context.getString(R.string.storage_root)
            1 -> holder.itemView.context.getString(R.string.up)
            else -> item.name()
        }
        holder.icon.setImageResource(when (item.kind) {
            0 -> R.drawable.ic_storage
            1 -> R.drawable.ic_up
            2 -> R.drawable.ic_folder
            else -> FileUtils.getIconForExtension(item.file().extension)
        })
        // Only folder and file rows (kinds 2 and 3) show a size and a check box; INVISIBLE keeps
        // the layout's space for the others.
        holder.size.text = if (item.kind >= 2) FileUtils.formatSize(item.size()) else ""
        holder.check.visibility = if (item.kind >= 2) View.VISIBLE else View.INVISIBLE
        holder.check.isChecked = item.checked()
    }

    /**
     * Both ends are inclusive: from 3 to 5 rebinds rows 3, 4 and 5.
     */
    fun updateFolderItem(from: Int, to: Int) = notifyItemRangeChanged(from, to - from + 1)

    fun selectItem(position: Int) = notifyItemChanged(position)

    fun markItem(position: Int, notify: Boolean) {
        rv.scrollToPosition(position)
        // The scroll happens even when notify is false, so a row can be brought into view without
        // being rebound.
        if (notify) notifyItemChanged(position)
    }

    fun removeItem(position: Int) = notifyItemRemoved(position)

    @SuppressLint("NotifyDataSetChanged")
    fun refreshAll(position: Int) {
        notifyDataSetChanged()
        rv.scrollToPosition(position)
    }

    /** The row's check is read from the view model again, which already holds [state]. */
    fun setItemState(position: Int, state: Boolean) = notifyItemChanged(position)

    fun setSelectedNode(index: Int) = rv.smoothScrollToPosition(index)
}
