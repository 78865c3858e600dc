/*
 * Keeps user-facing messages, tags, separators and format patterns as const String members of one
 * singleton object. Each value is fixed at compile time and inlined where it is used, and the
 * object has no other state.
 */
package ui.text

object UiStrings {
    const val EraserLabel = "Eraser"
    const val ZzaTag = "zzA"
    const val LengthLabel = " len="
    const val OpenBracketSeparator = " ["
    /**
     * The %d placeholder takes an integer argument. Passing 503 gives text ending in "HTTP status
     * code: 503", while a non-integer argument makes String.format throw
     * IllegalFormatConversionException.
     */
    const val ServerUnavailableMessage = "Unable to connect to the server. Try again in a few minutes. HTTP status code: %d"
    const val LiveEditErrorMessage = "Error was captured in composition while live edit was enabled."
    const val UnexpectedJsonTokenMessage = "unexpected json token: "
    const val GmsPackage = "com.google.android.gms"
    const val KeyName = "key"
    const val DisplayInfoClassName = "android.view.DisplayInfo"
    const val ReleasedPermitsMessage = "The number of released permits cannot be greater than "
    /**
     * Has one %s placeholder, which accepts any object because %s formats it through its string
     * form.
     */
    const val ExpectedVarNameFormat = "Expected string for var name. got %s"
    const val NavigationDestinationCastError = "null cannot be cast to non-null type androidx.navigation.compose.ComposeNavigator.Destination"
    const val TitleMediumLabel = ", titleMedium="
    const val AdMobBackgroundPolicyMessage = "Rewarded ads that show when your app is in the background are a violation of AdMob policies and may lead to blocked ad serving. To learn more, visit https://goo.gle/admob-interstitial-policies"
    const val NoPlayStoreMessage = "The device doesn't have valid Play Store."
    const val NoneValue = "NONE"
    const val AggregatesRecordsMessage = "Got multiple records for event aggregates, expected one. appId"
    const val RawEventMetadataErrorMessage = "Error storing raw event metadata. appId"
    const val EmptyString = ""
    const val CommaSeparator = ", "
    const val OpenValue = "open"
    const val ExtrasKey = "extras"
    const val SerialNameKey = "serialName"
    const val HexLabel = "[hex="
    const val SetFlagsListenerErrorMessage = "Error calling setFlagsAccessedBeforeInitializedListener: "
    const val SnapshotStateListCastError = "null cannot be cast to non-null type androidx.compose.runtime.snapshots.SnapshotStateList.StateListStateRecord<T of androidx.compose.runtime.snapshots.SnapshotStateList>"
    /**
     * Backslash escapes keep both dollar signs literal in the stored text.
     */
    const val SnackbarHostComposableTrace = "androidx.compose.material3.ComposableSingletons\$SnackbarHostKt.lambda-1.<anonymous> (SnackbarHost.kt:220)"
    const val BitLumaLabel = "bit Luma"
    const val ColonSeparator = ": "
    const val DeleteAllCommandLabel = "DeleteAllCommand()"
    const val GlErrorPrefix = "glError: "
    const val BottomKey = "bottom"
    const val PlayCoreTag = "PlayCore"
    const val ContentKey = "content"
    const val CustomTabsSessionExtra = "android.support.customtabs.extra.SESSION"
    const val GetResolveInfoLabel = "DeviceInfo.getResolveInfo"
    const val ConstraintSetsTag = "ConstraintSets"
    const val BottomNegativeMessage = "Bottom must be non-negative"
    /**
     * Right-aligns its single argument in a field six characters wide. For example, "abc" becomes
     * three spaces followed by "abc", and text longer than six characters is kept whole rather
     * than cut.
     */
    const val PaddedStringFormat = "%6s"
}
