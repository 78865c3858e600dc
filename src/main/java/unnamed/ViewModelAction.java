/*
 * Gives the top bar a row-scoped content block that composes WidgetSettingsParts.PremiumAction
 * with the stored view model.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * The top bar's actions (kind 6): the premium icon opens the premium list.
 */
public final class ViewModelAction implements Function3<RowScope, Composer, Integer, Unit> {
    public final int kind;
    public final WidgetSettingsViewModel viewModel;

    public ViewModelAction(int kind, WidgetSettingsViewModel viewModel) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(RowScope scope, Composer composer, Integer changed) {
        // Mask 17 checks bits 0 and 4: changed 16 with a skipping composer keeps the earlier
        // output, while changed 17 or 0 composes the action.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            WidgetSettingsParts.PremiumAction(viewModel, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
