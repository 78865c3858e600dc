package unnamed

/*
 * The events that PermissionActionHandler hands to MainActivity, as far as the premium page's back
 * command (kind 11) needs them.
 */

/** Go to a screen: PrimaryTarget is the home screen. */
class ShowRatingEvent(@JvmField val target: Any)
object PrimaryTarget
object SecondaryTarget
object PrivacyEvent
class ErrorEvent(@JvmField val code: Int)
class ResourceMessage(@JvmField val resId: Int)

/** MainActivity's helper: it passes events on to the activity. */
class AppRatingHelper(private val host: com.mellaren.partition.activities.MainActivity) {
    fun dispatch(event: Any) = host.setConsumeListener(event)
    fun showMessage(message: ResourceMessage) = host.setConsumeListener(message)
}
