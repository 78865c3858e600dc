/*
 * Provides one shared dialog click listener that holds no state, for buttons that need no action
 * beyond the dialog's own closing.
 */
package com.mellaren.partition.wizard;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE;

    static {
        DismissClickListener dismissClickListener = new DismissClickListener();
        INSTANCE = dismissClickListener;
    }

    DismissClickListener() {
    }

    // nothing to do; the dialog closes itself
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
