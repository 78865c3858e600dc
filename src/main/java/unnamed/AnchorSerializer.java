/*
 * Turns a numeric anchor index into an anchor name and writes anchor links into a constraint set
 * entry stored under that name. The constructor fixes the source name once, from the index and the
 * kind. Each write method maps the target's own index to a name, builds a four-element array, and
 * passes it to the constraint set's v under the source name. Unknown indexes never stop a write:
 * they are logged under the "CCL" tag and replaced by a default name.
 */
package unnamed;

import android.util.Log;

public final class AnchorSerializer {
    public final String anchorName;
    public final hv constraintSet;

    public AnchorSerializer(int index, hv constraintSet, int kind) {
        // Kind 1 maps -2 to start, -1 to end, 0 to left and 1 to right, falling back to start. Any
        // other kind maps 0 to top and 1 to bottom, falling back to top. So anchorName is never
        // null, even for an index such as 5.
        switch (kind) {
            case 1:
                this.constraintSet = constraintSet;
                String str = index != -2 ? index != -1 ? index != 0 ? index != 1 ? null : "right" : "left" : "end" : "start";
                if (str != null) {
                    this.anchorName = str;
                    break;
                } else {
                    Log.e("CCL", "verticalAnchorIndexToAnchorName: Unknown vertical index");
                    this.anchorName = "start";
                    break;
                }
            default:
                this.constraintSet = constraintSet;
                String str2 = index != 0 ? index != 1 ? null : "bottom" : "top";
                if (str2 != null) {
                    this.anchorName = str2;
                    break;
                } else {
                    Log.e("CCL", "horizontalAnchorIndexToAnchorName: Unknown horizontal index");
                    this.anchorName = "top";
                    break;
                }
        }
    }

    public void writeHorizontalAnchor(h80 anchor) {
        String str;
        int i = anchor.b;
        String str2 = (i == 0 ? "top" : i == 1 ? "bottom" : null);
        if (str2 == null) {
            Log.e("CCL", "horizontalAnchorIndexToAnchorName: Unknown horizontal index");
            str = "top";
        } else {
            str = str2;
        }
        // Array layout is: target's string form, target anchor name, then two 0.0 floats. For
        // example, anchor.b = 1 gives [a, "bottom", 0.0, 0.0].
        av array = new av(new char[0]);
        array.h(kv.h(anchor.a.toString()));
        array.h(kv.h(str));
        array.h(new fv(0.0f));
        array.h(new fv(0.0f));
        this.constraintSet.v(this.anchorName, array);
    }

    public void writeVerticalAnchor(i80 anchor) {
        String str;
        // Mapping: -2 start, -1 end, 0 left, 1 right. Any other index is logged and becomes start.
        int i = anchor.b;
        if (i == -2) {
            str = "start";
        } else if (i == -1) {
            str = "end";
        } else if (i == 0) {
            str = "left";
        } else if (i != 1) {
            str = null;
        } else {
            str = "right";
        }
        if (str == null) {
            Log.e("CCL", "verticalAnchorIndexToAnchorName: Unknown vertical index");
            str = "start";
        }
        // Same four-element layout as the other write method; only the index-to-name mapping
        // differs.
        av array = new av(new char[0]);
        array.h(kv.h(anchor.a.toString()));
        array.h(kv.h(str));
        array.h(new fv(0.0f));
        array.h(new fv(0.0f));
        this.constraintSet.v(this.anchorName, array);
    }
}
