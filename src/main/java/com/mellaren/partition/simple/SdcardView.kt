/*
 * Shows one StorageInfo as a two-segment bar: showStorage writes formatted sizes into the bound
 * views and sets segment weights, and a tap on the files row goes to simpleListener with that
 * row's id.
 */
package com.mellaren.partition.simple

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.mellaren.partition.R
import com.mellaren.partition.databinding.SdcardViewBinding
import com.mellaren.partition.storage.StorageInfo
import unnamed.FileUtils

class SdcardView(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {

    var simpleListener: SimpleListener? = null
    var b: SdcardViewBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.sdcard_view, this)
        // inflate attaches the layout under this view, so the bound root is the first child.
        b = SdcardViewBinding.bind(getChildAt(0))
    }

    fun showStorage(sE: StorageInfo) = sE.run {
        // Non-empty segments smaller than 2% of the disk are drawn at 2% so they stay visible
        val threshold = (totalSize() * 0.02f).toLong()
        b.tvDiskSize.text = if (totalSize() > 0) FileUtils.formatSize(totalSize()) else ""

        b.rowSdFilesSize.text = FileUtils.formatSize(filesSize())
        b.rowSdFreeSize.text = FileUtils.formatSize(freeSize())

        b.ivCol1Files.layoutParams = (b.ivCol1Files.layoutParams as LayoutParams).apply {
            // Weight is a share of the total: with 1000 bytes total and 5 of files the threshold
            // is 20, giving 0.02; a zero size stays 0 and a zero total divides by 1.
            weight = (if (1L <= filesSize() && threshold > filesSize()) threshold else filesSize()) / totalSize().toFloat().coerceAtLeast(1f)
        }

        b.ivCol1Free.layoutParams = (b.ivCol1Free.layoutParams as LayoutParams).apply {
            weight = (if (1L <= freeSize() && threshold > freeSize()) threshold else freeSize()) / totalSize().toFloat().coerceAtLeast(1f)
        }

    }

    override fun onFinishInflate() {
        b.rowSdFiles.setOnClickListener {
            simpleListener?.onRowSelected(R.id.row_sd_files)
        }

        super.onFinishInflate()
    }

}
