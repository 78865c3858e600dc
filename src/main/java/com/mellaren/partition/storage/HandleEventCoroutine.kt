package com.mellaren.partition.storage

import android.content.Context
import com.mellaren.partition.activities.AppAction
import common.FileOps
import kotlinx.coroutines.CoroutineScope

/**
 * Handles an action; path and file actions go through FileOps,
 * all other actions are passed to the activity's handler.
 */
internal suspend fun launchHandler(
    scope: CoroutineScope,
    action: AppAction,
    context: Context,
    screen: StorageScreen
) {
    // PathAction is checked first and opens for viewing. FileAction opens for editing. Every other
    // action goes to the activity's handler.
    if (action is AppAction.PathAction) {
        FileOps.view(context, action.path(), action.name(), screen.getActivity())
    } else if (action is AppAction.FileAction) {
        FileOps.edit(context, action.path(), action.name(), screen.getActivity())
    } else {
        screen.getActivity().handler().handle(action)
    }
}
