package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.android.billingclient.api.BillingClient.ProductType
import com.mellaren.partition.activities.MainActivity
import kotlinx.coroutines.CoroutineScope

/** The default of a composition local that its screen must provide: reading it unprovided fails. */
class DefaultValueFactory(private val kind: Int) : () -> Any {
    override fun invoke(): Any = error("CompositionLocal $kind not present")
}

/** Stores the chosen size: kind 0 for the bar widget, 1 for the circular widget. */
class SizeSelectCallback(private val viewModel: WidgetSettingsViewModel, private val kind: Int) : (Int) -> Unit {
    override fun invoke(size: Int) = if (kind == 0) viewModel.setBarSize(size) else viewModel.setCircularSize(size)
}

/** Kind 0 opens or closes the premium list; 1 and 2 the how-to. */
class ViewModelCallback(private val viewModel: WidgetSettingsViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() = if (kind == 0) viewModel.togglePremium() else viewModel.toggleHowTo()
}

/** Kind 14 shows what the flag guards, 15 hides it. */
class StateCallback(private val flag: MutableState<Boolean>, private val kind: Int) : () -> Unit {
    override fun invoke() { flag.value = kind == 14 }
}

/** Buys the subscription (kind 0) or the one-time product (kind 1) unless it is the one owned. */
class PurchaseCallback(private val isActive: Boolean, private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (!isActive) activity.billingHelper.purchase(if (kind == 0) ProductType.SUBS else ProductType.INAPP)
    }
}

/** On entering the page: shows config, connects billing and follows what billing answers. */
class LaunchBillingSuspend(
    private val activity: MainActivity,
    private val viewModel: WidgetSettingsViewModel,
    private val config: WidgetConfig
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.setConfig(config)
        activity.billingHelper.connectBilling()
        activity.billingHelper.state.collect(viewModel::setConfig)
    }
}

/** Recomposes LaunchBillingEffect (kind 17) or PremiumFeatureList (kind 18) with its argument. */
class ComposeBlock(private val changed: Int, private val kind: Int, private val arg: Any) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) =
        if (kind == 17) WidgetSettingsScreens.LaunchBillingEffect(arg as WidgetConfig, composer, changed or 1)
        else WidgetSettingsScreens.PremiumFeatureList(arg as WidgetSettings, composer, changed or 1)
}

/** Recomposes WidgetScaffold. */
class WidgetScaffoldBlock(private val viewModel: WidgetSettingsViewModel, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = WidgetSettingsScreens.WidgetScaffold(viewModel, composer, changed or 1)
}

/** Recomposes WidgetSettingsRoute (kind 22). */
class WidgetRouteBlock(private val changed: Int, private val kind: Int, private val config: WidgetConfig, private val padding: PaddingValues) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = WidgetSettingsScreens.WidgetSettingsRoute(config, padding, composer, changed or 1)
}

/** Recomposes WidgetSettingsSections (kind 6). */
class WidgetSectionsBlock(private val changed: Int, private val kind: Int, private val settings: WidgetSettings, private val padding: PaddingValues) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = WidgetSettingsScreens.WidgetSettingsSections(settings, padding, composer, changed or 1)
}
