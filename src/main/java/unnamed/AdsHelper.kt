package unnamed

import android.content.Context
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The ads start of MainActivity's helper: MobileAdsInitializer runs once it is attached, and
 * [state] turns true when the SDK has started (or could not within its wait).
 */
class AdsHelper(val context: Context) {
    val state = MutableStateFlow(false)

    @JvmField
    var listener: Any? = null

    fun attach(listener: Any?) {
        this.listener = listener
        MainScope().launch { MobileAdsInitializer(this@AdsHelper).invoke() }
    }
}
