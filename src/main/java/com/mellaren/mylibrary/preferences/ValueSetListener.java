package com.mellaren.mylibrary.preferences;

/**
 * Gets the value chosen in a preference dialog on OK: an Int from the colour, list (row position)
 * and number dialogs, a String from the IP address and time ("HH:mm") dialogs. The dialog takes
 * its parent fragment or else its activity as the listener, whichever implements this.
 */
public interface ValueSetListener {
    default void onValueSet(int value) {
    }

    default void onValueSet(String value) {
    }
}
