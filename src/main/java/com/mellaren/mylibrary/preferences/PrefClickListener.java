package com.mellaren.mylibrary.preferences;

/** Told the key of a CheckPrefView row when it is tapped, before the row toggles. */
public interface PrefClickListener {
    void onPrefClick(String key);
}
