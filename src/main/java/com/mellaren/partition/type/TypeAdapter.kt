/*
 * Displays TypeItem rows that callers edit one position at a time. Each of changeItem, removeItem
 * and insertItem edits the list first, then notifies RecyclerView of only that position, so only
 * that row is animated and rebound. Binding shows the name, the formatted size and a checked or
 * unchecked icon, and passes taps and long presses to the listener as row positions.
 */
package com.mellaren.partition.type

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

/** TypeFragment's rows: a file's name and size, and whether it is selected. */
class TypeAdapter(context: Context, private val listener: ItemClickListener, rv: RecyclerView) : RecyclerView.Adapter<TypeAdapter.Holder>() {
    interface ItemClickListener {
        fun onItemClick(pos: Int)
        fun onItemLongClick(pos: Int)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = ViewCompat.requireViewById(view, R.id.file_name)
        val size: TextView = ViewCompat.requireViewById(view, R.id.file_size)
        val check: ImageView = ViewCompat.requireViewById(view, R.id.file_check)
    }

    private val inflater = LayoutInflater.from(context)
    /**
     * Index i here is adapter position i. This holds only while every change goes through the
     * three methods below.
     */
    private val rows = ArrayList<TypeItem>()

    fun changeItem(pos: Int, item: TypeItem) {
        rows[pos] = item
        notifyItemChanged(pos)
    }

    fun removeItem(pos: Int) {
        rows.removeAt(pos)
        notifyItemRemoved(pos)
    }

    /**
     * pos may equal the size, which appends: with 3 rows, pos 3 adds a fourth.
     */
    fun insertItem(pos: Int, item: TypeItem) {
        rows.add(pos, item)
        notifyItemInserted(pos)
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(inflater.inflate(R.layout.type_row, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = rows[position]
        holder.name.text = row.name
        holder.size.text = FileUtils.formatSize(row.size)
        holder.check.setImageResource(if (row.selected) R.drawable.ic_checked else R.drawable.ic_unchecked)
        // The position is read when the row is tapped, not when it is bound, so it stays current
        // after rows above were inserted or removed without a rebind.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.bindingAdapterPosition) }
        // Returning true consumes the long press, so no click follows it.
        holder.itemView.setOnLongClickListener { listener.onItemLongClick(holder.bindingAdapterPosition); true }
    }
}
