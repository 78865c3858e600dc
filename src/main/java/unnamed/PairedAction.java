/*
 * Holds a label, a flag and content, and draws them as a Card or a Section depending on which
 * constructor built it. Invoke casts the composer, checks that the second argument is an Integer
 * and passes a fixed key to the chosen composable.
 */
package unnamed;

public final class PairedAction implements SuspendFunction2 {
    public final int kind;
    public final String text;
    public final boolean flag;
    public final ComposableFunction content;

    /**
     * Putting the String first selects kind 0, which draws a Card; the trailing int is ignored.
     */
    public PairedAction(String str, boolean z, ComposableFunction composableFunction, int i) {
        this.kind = 0;
        this.text = str;
        this.flag = z;
        this.content = composableFunction;
    }

    /**
     * Putting the boolean first selects kind 1, which draws a Section; the trailing int is
     * ignored.
     */
    public PairedAction(boolean z, String str, ComposableFunction composableFunction, int i) {
        this.kind = 1;
        this.flag = z;
        this.text = str;
        this.content = composableFunction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        ComposableFunction composableFunction = this.content;
        String str = this.text;
        boolean z = this.flag;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                UiFunctions.Card(ComposeSupport.keyOf(3079), composableFunction, composer, str, z);
                return unit;
            default:
                ComposeSupport.Section(ComposeSupport.keyOf(1), composableFunction, composer, str, z);
                return unit;
        }
    }
}
