/*
 * Lets Java pass a row's content block that composes WidgetSettingsParts.Label with the stored
 * title.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * A button's content: the title as its label (kind 1).
 */
public final class TitleComposable implements Function3<RowScope, Composer, Integer, Unit> {
    public final int kind;
    public final String title;

    public TitleComposable(int kind, String title) {
        this.kind = kind;
        this.title = title;
    }

    @Override
    public Unit invoke(RowScope scope, Composer composer, Integer changed) {
        // Mask 17 reads bits 0 and 4, so changed 16 may skip while the composer is skipping, and
        // changed 17 always composes the label.
        if ((changed & 17) != 16 || !composer.getSkipping()) {
            WidgetSettingsParts.Label(title, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
