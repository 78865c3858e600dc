package com.mellaren.partition.simple

/** A row of the home screen's views was tapped: its id. */
interface SimpleListener {
    fun onRowSelected(id: Int)
}
