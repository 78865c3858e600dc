/*
 * Applies one Painter routine to every PaintItem in actions, always with zero offsets. Cases 0 and
 * 1 call drawItem, 2 calls drawGlow and the default calls drawShadow. Each case casts its argument
 * to Painter and returns Unit.INSTANCE.
 */
package unnamed;

import java.util.ArrayList;

public final class ActionList extends BaseAction implements ValueCallback {

    public final int kind;
    public final ArrayList actions;

    public ActionList(int i, ArrayList list) {
        super(1);
        kind = i;
        actions = list;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
        case 0:
            Painter painter0 = (Painter) p0;
            for (int i = 0, size = actions.size(); i < size; i++) {
                Object item = actions.get(i);
                Painter.drawItem(painter0, (PaintItem) item, 0, 0);
            }
            return Unit.INSTANCE;
        case 1:
            Painter painter1 = (Painter) p0;
            // Case 1 walks indices 0 through last inclusive. An empty list gives last -1 and skips
            // the loop, so it draws the same items as case 0.
            int last = actions.size() - 1;
            if (last >= 0) {
                for (int i = 0; ; i++) {
                    Object item = actions.get(i);
                    Painter.drawItem(painter1, (PaintItem) item, 0, 0);
                    if (i == last) break;
                }
            }
            return Unit.INSTANCE;
        case 2:
            Painter painter2 = (Painter) p0;
            for (int i = 0, size = actions.size(); i < size; i++) {
                Object item = actions.get(i);
                Painter.drawGlow(painter2, (PaintItem) item, 0, 0);
            }
            return Unit.INSTANCE;
        default:
            Painter painter3 = (Painter) p0;
            for (int i = 0, size = actions.size(); i < size; i++) {
                Object item = actions.get(i);
                Painter.drawShadow(painter3, (PaintItem) item, 0, 0);
            }
            return Unit.INSTANCE;
        }
    }
}
