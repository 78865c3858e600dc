package com.mellaren.mylibrary;

/**
 * Gets the offset that a snackbar in the same CoordinatorLayout gives its neighbour (0 or less).
 */
public interface OffsetListener {
    void onOffsetChanged(float offset);
}
