/*
 * Abstract modifier node that requests or releases focus in response to pointer events and picks
 * the target passed to onFocusChange. On the main pass, a change accepted by isFocusKey with event
 * type 4 sets focusRequested and calls requestFocus, and type 5 calls releaseFocus. requestFocus
 * goes ahead only if the zy2.r walk leaves its flag true. releaseFocus hands over to another node
 * found by zy2.p, or reports null when none is found. H0 and n0 both release.
 */
package unnamed;

import java.util.List;

public abstract class g91 extends ux1 implements vk3, jf2, x50 {
    public boolean focusRequested;
    public wm0 focusState;
    public vb defaultTarget;

    public g91(vb defaultTarget, wm0 focusState) {
        this.focusState = focusState;
        this.defaultTarget = defaultTarget;
    }

    @Override
    public final void H0() {
        releaseFocus();
    }

    @Override
    public final void K(ze2 pointerEvent, af2 pass, long bounds) {
        if (pass == af2.Main) {
            List changes = pointerEvent.a;
            int size = changes.size();
            for (int i = 0; i < size; i++) {
                // Only the first change that passes isFocusKey counts. The method returns right
                // after it, whatever the event type, so later changes are never checked.
                if (isFocusKey(((gf2) changes.get(i)).i)) {
                    int eventType = pointerEvent.f;
                    if (eventType == 4) {
                        // The flag is set before requestFocus so that a later releaseFocus knows
                        // this node made the request.
                        this.focusRequested = true;
                        requestFocus();
                        return;
                    }
                    if (eventType == 5) {
                        releaseFocus();
                        return;
                    }
                    return;
                }
            }
        }
    }

    public final void requestFocusFromTarget() {
        ln2 holder = new ln2();
        // If the walk finds no node, or the node it finds has no default target, this node's own
        // defaultTarget is used, and that may be null.
        zy2.p(this, new e52(holder));
        g91 found = (g91) holder.f;
        vb target;
        if (found == null || (target = found.defaultTarget) == null) {
            target = this.defaultTarget;
        }
        onFocusChange(target);
    }

    public abstract void onFocusChange(ef2 target);

    public final void requestFocus() {
        hn2 flag = new hn2();
        flag.f = true;
        // The ym0 visitor can clear the flag during the walk; if it does, no target is chosen.
        zy2.r(this, new ym0(flag));
        if (flag.f) {
            requestFocusFromTarget();
        }
    }

    public abstract boolean isFocusKey(int type);

    public final void releaseFocus() {
        // The flag is cleared first, so each request is released at most once, and later calls
        // from H0, n0 or event 5 do nothing. Release also requires the inherited s to be true.
        if (this.focusRequested) {
            this.focusRequested = false;
            if (s) {
                ln2 holder = new ln2();
                zy2.p(this, new k8(1, holder));
                g91 found = (g91) holder.f;
                if (found != null) {
                    // Another node found by the walk supplies the target in place of this one, and
                    // this node does not report null in that case.
                    found.requestFocusFromTarget();
                    return;
                }
                onFocusChange(null);
            }
        }
    }

    @Override
    public final void n0() {
        releaseFocus();
    }

    @Override
    public final long r() {
        // With focusState set, the result is packed from 10, 40, 10 and 40 converted through the
        // density's U. Without it, mj3.a is returned.
        if (this.focusState != null) {
            nj0 density = e14.S(this).D;
            int packedDefault = mj3.b;
            return nj4.r(density.U(10.0F), density.U(40.0F), density.U(10.0F), density.U(40.0F));
        }
        return mj3.a;
    }
}
