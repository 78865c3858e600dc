/*
 * Modifier element that carries one value. c creates a node that holds the value. Equality
 * compares the value by reference, and the hash comes from the value.
 */
package unnamed;

final class ValueNodeElement extends zx1 {
    public final i41 value;

    public ValueNodeElement(i41 onValue) {
        this.value = onValue;
    }

    @Override
    public final ux1 c() {
        h90 node = new h90();
        node.v = this.value;
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ValueNodeElement)) {
            return false;
        }
        return ((ValueNodeElement) obj).value == this.value;
    }

    @Override
    public final void g(ux1 modifierNode) {
        h90 node = (h90) modifierNode;
        i41 onValue = node.v;
        i41 value = this.value;
        // The node is written only when the reference changed, so updating with the same value
        // leaves the node as it is.
        if (value != onValue) {
            node.v = value;
        }
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
