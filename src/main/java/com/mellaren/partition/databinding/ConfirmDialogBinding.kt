/*
 * Inflates the confirmation dialog's layout without a parent and exposes its views as typed fields
 * looked up once. The private constructor leaves inflate as the only way to get a binding, and
 * each !! makes a missing id fail while the binding is built.
 */
package com.mellaren.partition.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.mellaren.partition.R

/** The views of layout/confirm_dialog.xml that ConfirmDlgFragment uses (the view binding of that layout). */
class ConfirmDialogBinding private constructor(val root: View) {
    val confirmImage: ImageView = root.findViewById<ImageView>(R.id.confirm_image)!!
    val confirmMessage: TextView = root.findViewById<TextView>(R.id.confirm_message)!!
    val confirmProgressBar: ProgressBar = root.findViewById<ProgressBar>(R.id.confirm_progress_bar)!!
    val filesTitle: TextView = root.findViewById<TextView>(R.id.files_title)!!
    val filesNum: TextView = root.findViewById<TextView>(R.id.files_num)!!
    val foldersTitle: TextView = root.findViewById<TextView>(R.id.folders_title)!!
    val foldersNum: TextView = root.findViewById<TextView>(R.id.folders_num)!!
    val totalSize: TextView = root.findViewById<TextView>(R.id.total_size)!!
    val totalNum: TextView = root.findViewById<TextView>(R.id.total_num)!!

    companion object {
        /**
         * JvmStatic lets Java code call ConfirmDialogBinding.inflate directly; the null parent
         * means layout parameters set on the layout's root are not applied.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = ConfirmDialogBinding(inflater.inflate(R.layout.confirm_dialog, null, false))
    }
}
