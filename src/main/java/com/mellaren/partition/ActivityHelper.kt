package com.mellaren.partition

import androidx.fragment.app.Fragment
import com.mellaren.partition.activities.MainActivity

object ActivityHelper {
    /** The MainActivity that hosts the fragment, null while it is detached or hosted elsewhere. */
    @JvmStatic
    fun getMainActivity(fragment: Fragment): MainActivity? = fragment.activity as? MainActivity
}
