package com.mellaren.mylibrary.base;

import androidx.fragment.app.DialogFragment;

/** An activity that shows a screen's dialog under a tag. */
public interface DialogHost {
    void showDialog(DialogFragment dialog, String tag);
}
