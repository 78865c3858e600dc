/*
 * Inflates tips_dialog and keeps its root ListView, which serves as both the binding's list field
 * and its root.
 */
package com.mellaren.mylibrary.databinding;

import android.view.LayoutInflater;
import android.widget.ListView;

import com.mellaren.mylibrary.R;

/** View binding of layout tips_dialog, whose root is the list ml_tips_list. */
public final class TipsDialogBinding {
    public final ListView mlTipsList;

    private TipsDialogBinding(ListView root) {
        mlTipsList = root;
    }

    public ListView getRoot() {
        return mlTipsList;
    }

    public static TipsDialogBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout params are not applied; the cast requires the layout's
        // root to be a ListView.
        return new TipsDialogBinding((ListView) inflater.inflate(R.layout.tips_dialog, null, false));
    }
}
