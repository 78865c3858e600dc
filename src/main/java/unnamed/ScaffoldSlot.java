/*
 * Five constants naming layout slots, with ordinals that follow declaration order.
 */
package unnamed;

public enum ScaffoldSlot {
    TopBar, MainContent, Snackbar, Fab, BottomBar
}
