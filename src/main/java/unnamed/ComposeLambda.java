/*
 * Provides six shared callbacks, chosen by a kind number, that take either a composer with an int
 * flag word or a save scope with a packed color. Kinds 0 through 3 only tell the composer to skip
 * the group when it should not execute. Kind 4 draws a divider with fixed arguments. Every other
 * kind turns a packed color into a boxed ARGB Integer or into Boolean.FALSE. The instances hold no
 * state apart from kind, so one shared constant can be reused for every call.
 */
package unnamed;

public final class ComposeLambda implements SuspendFunction2 {
    public static final ComposeLambda FIRST = new ComposeLambda(0);
    public static final ComposeLambda SECOND = new ComposeLambda(1);
    public static final ComposeLambda THIRD = new ComposeLambda(2);
    public static final ComposeLambda FOURTH = new ComposeLambda(3);
    public static final ComposeLambda FIFTH = new ComposeLambda(4);
    public static final ComposeLambda SIXTH = new ComposeLambda(5);
    /**
     * Selects the branch of invoke; any value other than 0 to 4 falls through to the color
     * conversion.
     */
    public final int kind;

    public ComposeLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Bit 0 of the flag word goes in as the first argument, and (flags & 3) != 2 as
                // the second: a flag word of 2 gives false, while 0, 1 or 3 give true. When
                // shouldExecute returns false the composer skips to the end of the group and
                // nothing is emitted.
                if (!composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (!composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    composer2.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if (!composer3.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    composer3.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                if (!composer4.shouldExecute(intValue4 & 1, (intValue4 & 3) != 2)) {
                    composer4.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Number) obj2).intValue();
                // Same check as the kinds above, but here the divider is drawn only when the
                // composer says to execute; otherwise the group is skipped.
                if (composer5.shouldExecute(intValue5 & 1, (intValue5 & 3) != 2)) {
                    ComposeSupport.Divider(null, 0.0f, 0L, composer5, 0, 7);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            }
            // SIXTH and any other unlisted kind land here; callers must accept either a Boolean or
            // an Integer result.
            default: {
                SaveScope scope = (SaveScope) obj;
                long value = ((PackedColor) obj2).value;
                // 16 marks an unspecified color
                return value == 16L ? (Object) Boolean.FALSE : Integer.valueOf(ColorUtils.toArgb(value));
            }
        }
    }
}
