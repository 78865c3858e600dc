/*
 * Checks that the state's A field is set and returns unit when it is. Otherwise it passes a
 * message to rd1.b, calls c.k, and returns null if control comes back. Both type values run this
 * same check, so the type field does not change the result.
 */
package unnamed;

public final class FontStateCheck implements x31 {
    public final int type;
    public final h81 state;

    public FontStateCheck(h81 state, int type) {
        this.type = type;
        this.state = state;
    }

    @Override
    public final Object a() {
        int type = this.type;
        no3 result = null;
        no3 unit = no3.a;
        h81 state = this.state;
        switch (type) {
            case 0:
                if (state.A != null) {
                    result = unit;
                } else {
                    rd1.b("Font resolution state is not set.");
                    c.k();
                }
                return result;
            default:
                if (state.A != null) {
                    result = unit;
                } else {
                    rd1.b("Font resolution state is not set.");
                    c.k();
                }
                return result;
        }
    }
}
