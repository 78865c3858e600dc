package unnamed

import android.content.Context
import java.nio.file.Path

/**
 * What the app asks MainActivity's helper to do; ActionHandler carries each one out.
 */
sealed class UiEvent

/** Runs the consent form of the ads consent SDK when consent is not yet resolved. */
object ConsentEvent : UiEvent()

/** The usage-access rationale as a snackbar that leads to its dialog. */
object UsageAccessRoute : UiEvent()
object PrivacyEvent : UiEvent()
object RatingEvent : UiEvent()
class OkPromptEvent(val message: ResourceMessage) : UiEvent()
class SettingsPromptEvent(val message: ResourceMessage) : UiEvent()
class UpdatePromptEvent(val message: ResourceMessage, val actionLabel: ResourceMessage) : UiEvent()
class ToastEvent(val message: ResourceMessage) : UiEvent()
class ShareFileEvent(val path: Path, val mimeType: String?) : UiEvent()
class OpenFileEvent(val path: Path, val mimeType: String?) : UiEvent()
class AppDetailsEvent(val packageName: String) : UiEvent()

/** Goes to a route of the NavHost, behind the access that the route needs. */
class NavigateEvent(val route: String) : UiEvent()

/** Shows the dialog with this id (6 consent, 7 storage access, 8 usage access); -1 closes it. */
class ItemAction(val id: Int) : UiEvent()

/** The dialog that MainActivity shows over its screens. */
class AppDest(val id: Int, val route: String)

/** A text given as a string resource or as a ready string. */
class ResourceMessage private constructor(private val id: Int, private val text: String?) {
    constructor(id: Int) : this(id, null)
    constructor(text: String) : this(0, text)

    fun asString(context: Context) = text ?: context.getString(id)
}
