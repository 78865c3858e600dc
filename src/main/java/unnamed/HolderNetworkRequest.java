/*
 * NetworkRequest subtype that only carries a ModifierHolder fixed at construction.
 */
package unnamed;

public final class HolderNetworkRequest extends NetworkRequest {
    public final ModifierHolder modifierHolder;

    public HolderNetworkRequest(ModifierHolder modifierHolder) {
        this.modifierHolder = modifierHolder;
    }
}
