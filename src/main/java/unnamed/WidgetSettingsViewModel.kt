package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.preference.PreferenceManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * What the purchase buttons show: the stored purchase type ("subs", "inapp" or "" when nothing is
 * bought) and, for each product, whether it is offered and its store title.
 */
data class WidgetConfig(
    @JvmField val type: String,
    @JvmField val subsEnabled: Boolean = true,
    @JvmField val subsTitle: String? = null,
    @JvmField val inAppEnabled: Boolean = true,
    @JvmField val inAppTitle: String? = null
)

/**
 * The widget settings page: the stored widget theme (0 dark, 1 light, 2 transparent) and sizes
 * (0 small, 1 medium, 2 large), the storage the circular preview shows (0 internal, 1 SD card),
 * the purchase options, and which of the how-to and premium list are open.
 */
data class WidgetSettings(
    @JvmField val theme: Int,
    @JvmField val circularSize: Int,
    @JvmField val barSize: Int,
    @JvmField val config: WidgetConfig,
    @JvmField val circularStyle: Int = 0,
    @JvmField val showHowTo: Boolean = false,
    @JvmField val showPremium: Boolean = false
)

/** Keeps the page's settings; theme and sizes go to the preferences the widgets read. */
class WidgetSettingsViewModel(application: Application) : AndroidViewModel(application) {
    private val prefs = PreferenceManager.getDefaultSharedPreferences(application)
    private val state = MutableStateFlow(WidgetSettings(
        prefs.getInt(THEME, 0), prefs.getInt(CIRCULAR_SIZE, 0), prefs.getInt(BAR_SIZE, 0),
        WidgetConfig(prefs.getString("purchase_type", "") ?: "")
    ))
    val settingsFlow: StateFlow<WidgetSettings> get() = state

    fun setTheme(theme: Int) = store(THEME, theme) { it.copy(theme = theme) }
    fun setBarSize(size: Int) = store(BAR_SIZE, size) { it.copy(barSize = size) }
    fun setCircularSize(size: Int) = store(CIRCULAR_SIZE, size) { it.copy(circularSize = size) }
    fun setConfig(config: WidgetConfig) = state.update { it.copy(config = config) }
    fun toggleHowTo() = state.update { it.copy(showHowTo = !it.showHowTo) }
    fun togglePremium() = state.update { it.copy(showPremium = !it.showPremium) }

    private fun store(key: String, value: Int, change: (WidgetSettings) -> WidgetSettings) {
        prefs.edit().putInt(key, value).apply()
        state.update(change)
    }

    companion object {
        const val THEME = "key_widgets_theme"
        const val BAR_SIZE = "bar_size"
        const val CIRCULAR_SIZE = "circular_size"
    }
}
