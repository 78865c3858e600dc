package unnamed

import android.content.Context

/** A text for the user, given as a string resource and resolved where it is shown. */
open class UiText(@JvmField val resId: Int) {
    fun asString(context: Context): String = context.getString(resId)
}

/** The name the size list gives its texts. */
class ResourceText(resId: Int) : UiText(resId)
