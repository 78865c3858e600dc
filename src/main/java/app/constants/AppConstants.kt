/*
 * Keeps string values as fields of a Kotlin singleton object that has no methods or logic of its
 * own. Each field is a @JvmField var, so the JVM exposes it as a public static field without a
 * getter or setter, and Kotlin and Java callers read and assign it directly. Every field takes its
 * literal when the object is first initialized, and a later assignment replaces that value for
 * every reader in the process.
 */
package app.constants

/**
 * Shared string constants.
 */
object AppConstants {
    @JvmField var alreadySuspendedMessage: String = "Already suspended"
    @JvmField var colonSeparator: String = ":"
    /**
     * The leading space lets it follow an earlier value directly: "list" + sizeLabel + 3 gives
     * "list size=3".
     */
    @JvmField var sizeLabel: String = " size="
    @JvmField var resumedState: String = "RESUMED"
    @JvmField var rightAlignment: String = "right"
    /**
     * Begins with a comma and a space so it can be appended after a prior value: "a" +
     * historicalLabel + "b" gives "a, historical=b". endLabel and deviceManufacturerLabel are
     * built the same way.
     */
    @JvmField var historicalLabel: String = ", historical="
    @JvmField var playStoreVersionError: String = "Failed to retrieve Play Store version for Install Referrer"
    @JvmField var leibnizEventsEnabledKey: String = "gads:leibniz:events:enabled"
    @JvmField var activityName: String = "activity"
    @JvmField var settingsName: String = "settings"
    @JvmField var videoMetaPath: String = "/videoMeta"
    /**
     * Holds the name of the standard JVM system property, not a separator; colonSeparator holds a
     * literal separator character.
     */
    @JvmField var pathSeparatorKey: String = "path.separator"
    @JvmField var resumeCallError: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var endLabel: String = ", end="
    /**
     * Same text as activityName but a separate field, so assigning one leaves the other unchanged.
     * fragmentManagerTag and fragmentManagerName are paired the same way.
     */
    @JvmField var activityTag: String = "activity"
    @JvmField var radioButtonTrace: String = "androidx.compose.material3.RadioButton (RadioButton.kt:82)"
    @JvmField var reportUrlKey: String = "report_url"
    @JvmField var emptyString: String = ""
    @JvmField var xLabel: String = "x"
    @JvmField var itemEndError: String = "Item.end should be set first"
    /**
     * The backslashes stop Kotlin from reading $this as a string template, so the stored value
     * keeps both dollar signs as literal text.
     */
    @JvmField var textButtonReceiver: String = "\$this\$TextButton"
    @JvmField var pseudonymousIdKey: String = "pseudonymous_id"
    @JvmField var listSeparator: String = ", "
    @JvmField var fragmentManagerName: String = "FragmentManager"
    @JvmField var audienceFilterValuesKey: String = "audience_filter_values"
    @JvmField var aesGcmParamsError: String = "192 bit AES GCM Parameters are not valid"
    @JvmField var codecQueryMinVersionKey: String = "gads:video:codec_query_minimum_version"
    @JvmField var deviceManufacturerLabel: String = ", deviceManufacturer="
    @JvmField var hevcMimeType: String = "video/hevc"
    @JvmField var asciiCharset: String = "Ascii"
    @JvmField var nameKey: String = "name"
    @JvmField var nativeContentType: String = "NATIVE_CONTENT"
    @JvmField var emptyText: String = ""
    @JvmField var h5AdCreateError: String = "Could not create H5 ad, missing ad unit id"
    @JvmField var wordsLabel: String = "Words"
    @JvmField var androidNamespaceUri: String = "http://schemas.android.com/apk/res/android"
    @JvmField var internalTagV: String = "zzV"
    @JvmField var mergeFilterError: String = "Failed to merge filter results. appId, audienceId, error"
    @JvmField var includeAdapterFailureKey: String = "gads:include_failure_to_instantiate_adapter:enabled"
    @JvmField var textType: String = "TEXT"
    @JvmField var fragmentManagerTag: String = "FragmentManager"
    @JvmField var intCastError: String = "null cannot be cast to non-null type kotlin.Int"
    @JvmField var unsupportedLabel: String = "unsupported"
    @JvmField var skuOfferTokenListKey: String = "SKU_OFFER_ID_TOKEN_LIST"
    @JvmField var characterClassName: String = "java.lang.Character"
    @JvmField var timeProviderName: String = "timeProvider"
    @JvmField var overridesFileName: String = "overrides.txt"
    @JvmField var unshiftName: String = "unshift"
    /**
     * Starts with a space so it reads as a suffix: "view" + notAttachedSuffix gives "view is not
     * attached!".
     */
    @JvmField var notAttachedSuffix: String = " is not attached!"
    @JvmField var stringElementSizeLabel: String = "String element size: "
    @JvmField var darkMagentaColor: String = "darkmagenta"
    @JvmField var debugModePrompt: String = "Select a debug mode"
    @JvmField var stopBundlingFixKey: String = "measurement.service.fix_stop_bundling_bug"
    @JvmField var spaceEvenlyArrangement: String = "Arrangement#SpaceEvenly"
    @JvmField var errorName: String = "error"
}
