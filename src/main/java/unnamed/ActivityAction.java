/*
 * Supplies the top bar's navigation slot as a composable function object bound to one
 * MainActivity. invoke draws BackIcon unless the change bits report the argument unchanged and the
 * composer can skip, in which case the earlier output is kept.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import com.mellaren.partition.activities.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The top bar's navigation icon (kind 4): it goes back as the back key does.
 */
public final class ActivityAction implements Function2<Composer, Integer, Unit> {
    public final MainActivity activity;
    public final int kind;

    public ActivityAction(MainActivity activity, int kind, byte unused) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            WidgetSettingsParts.BackIcon(activity, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
