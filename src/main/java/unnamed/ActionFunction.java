/*
 * Dispatches one of four composable bodies chosen by kind, each given a composer and an Integer
 * changed argument from invoke. The receiver's type depends on kind: a ContentModel, a String, an
 * ItemHolder or a MainActivity. flags is either passed on as render flags or, for kind 2, used as
 * an item index.
 */
package unnamed;

import com.mellaren.partition.activities.MainActivity;

public final class ActionFunction implements SuspendFunction2 {
    public final int kind;
    public final Object receiver;
    public final int flags;

    public ActionFunction(int flags, int kind, Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
        this.flags = flags;
    }

    /**
     * Always builds kind 0 and stores flags; the middle argument is not kept.
     */
    public ActionFunction(ContentModel receiver, int unused, int flags) {
        this.kind = 0;
        this.receiver = receiver;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        int flags = this.flags;
        Object receiver = this.receiver;

        switch (kind) {
            case 0:
                ContentModel model = (ContentModel) receiver;
                Composer c = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Kind 0 passes a fixed changed value of 1 through updateChangedFlags and hands
                // flags on as the last argument.
                int changed = ComposeFlags.updateChangedFlags(1);
                ScreenContent.render(model, c, changed, flags);
                return unit;

            case 1:
                String text = (String) receiver;
                c = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                ResultUnwrapper.renderText(text, c, ComposeFlags.updateChangedFlags(flags | 1));
                return unit;

            case 2:
                ItemHolder holder = (ItemHolder) receiver;
                c = (Composer) composerArg;
                int intValue = (Integer) changedArg;
                // Kind 2 renders only when shouldExecute allows it, otherwise it skips to the
                // group end. flags is a global item index, so index 7 in an interval starting at 5
                // renders local item 2.
                if (c.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    IntervalEntry interval = holder.provider.intervals.get(flags);
                    int localIndex = flags - interval.startIndex;
                    ((ItemRenderer) interval.value.item).render(holder.itemScope, localIndex, c, 0);
                } else {
                    c.skipToGroupEnd();
                }
                return unit;

            default:
                MainActivity activity = (MainActivity) receiver;
                c = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int i = MainActivity.DEFAULT_INDEX;
                int changedFlags = ComposeFlags.updateChangedFlags(flags | 1);
                activity.renderScreen(changedFlags, c);
                return unit;
        }
    }
}
