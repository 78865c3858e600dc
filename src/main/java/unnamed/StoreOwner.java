package unnamed;

/**
 * Gives access to both a state store and a state registry.
 */
public interface StoreOwner {
    StateStore getStore();

    StateRegistry getRegistry();
}
