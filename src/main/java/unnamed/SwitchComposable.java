/*
 * Hands ThemeChoices to a dialog as a plain function object, passing the view model and the dialog
 * flag it was built with.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The theme dialog's content (kind 3): a choice stores the theme and closes the dialog.
 */
public final class SwitchComposable implements Function2<Composer, Integer, Unit> {
    public final int kind;
    public final WidgetSettingsViewModel viewModel;
    public final MutableState<Boolean> showDialog;

    public SwitchComposable(int kind, WidgetSettingsViewModel viewModel, MutableState<Boolean> showDialog) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.showDialog = showDialog;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // The earlier output is kept only when the low two changed bits equal 2 and the composer
        // is skipping; for example, changed 2 may skip, while changed 3 always composes.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            WidgetSettingsParts.ThemeChoices(viewModel, showDialog, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
