/*
 * Immutable description of a scrolling modifier. create copies its seven settings into a new
 * ScrollingNode, and update pushes them into an existing one through applyChanges. equals and
 * hashCode cover all seven settings.
 */
package unnamed;

final class ScrollingElement extends NodeElement {
    public final ScrollTarget state;
    public final Axis direction;
    public final boolean reverse;
    public final FlingConfig fling;
    public final OverscrollHandler overscrollEffect;
    public final boolean enabled;
    public final InteractionTracker interactionSource;

    public ScrollingElement(InteractionTracker interactionSource, FlingConfig fling, OverscrollHandler overscrollEffect, Axis direction,
            ScrollTarget state, boolean reverse, boolean enabled) {
        this.state = state;
        this.direction = direction;
        this.reverse = reverse;
        this.fling = fling;
        this.overscrollEffect = overscrollEffect;
        this.enabled = enabled;
        this.interactionSource = interactionSource;
    }

    @Override
    public final ModifierNode create() {
        ScrollingNode node = new ScrollingNode();
        node.state = this.state;
        node.direction = this.direction;
        node.reverse = this.reverse;
        node.fling = this.fling;
        node.overscrollEffect = this.overscrollEffect;
        node.enabled = this.enabled;
        node.interactionSource = this.interactionSource;
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Requires the exact same class, so a subclass instance is never equal. direction,
            // reverse and enabled are compared with ==, and the object fields with
            // Equality.areEqual.
            if (obj != null && ScrollingElement.class == obj.getClass()) {
                ScrollingElement node = (ScrollingElement) obj;
                if (Equality.areEqual(this.state, node.state) && this.direction == node.direction && this.reverse == node.reverse
                        && Equality.areEqual(this.fling, node.fling) && Equality.areEqual(this.overscrollEffect, node.overscrollEffect)
                        && this.enabled == node.enabled && Equality.areEqual(this.interactionSource, node.interactionSource)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        ((ScrollingNode) modifierNode).applyChanges(this.interactionSource, this.fling, this.overscrollEffect, this.direction, this.state,
                this.enabled, this.reverse);
    }

    @Override
    public final int hashCode() {
        // state and direction are hashed without null checks, so they must be non-null. fling,
        // overscrollEffect and interactionSource contribute 0 when null.
        int hash = ((this.state.hashCode() * 31) + this.direction.hashCode()) * 31;

        // The chain also mixes in a constant false term, and it multiplies by 961 (31 × 31) before
        // mixing in enabled.
        return HashUtil.hashBoolean((((HashUtil.hashBoolean(HashUtil.hashBoolean(hash, 31, this.reverse), 31, false)
                + (this.fling != null ? this.fling.hashCode() : 0)) * 31)
                + (this.overscrollEffect != null ? this.overscrollEffect.hashCode() : 0)) * 961, 31, this.enabled)
                + (this.interactionSource != null ? this.interactionSource.hashCode() : 0);
    }
}
