/*
 * Holds text constants used elsewhere in the program: map keys, error and status messages,
 * algorithm and cipher-suite names, a SQL statement and type or trace labels, each as a public
 * static String. None of the fields is final, so any code can reassign one, and every later reader
 * of that field then sees the new text.
 */
package app.strings;

public class AppStrings {

    public static String gmsgKey = "gmsg";
    public static String bitrateKey = "bitrate";
    /**
     * The embedded newline splits this message over two lines wherever it is shown as is.
     */
    public static String thanksMessage = "Thanks for your interest.\nWe will share more once you're back online.";
    public static String proxyTag = "zzp";
    public static String accessibilityDelegateName = "AccessibilityDelegate";
    public static String urlKey = "url";
    public static String cacheServiceError = "Unable to call into cache service.";
    /**
     * Follows the JVM method descriptor form: the name, an empty parameter list "()", then the
     * return type as an L...; class reference.
     */
    public static String getHeightDescriptor = "getHeight()Landroidx/constraintlayout/compose/Dimension;";
    public static String selectionHandleTrace = "androidx.compose.foundation.text.selection.SelectionHandle.<anonymous>.<anonymous> (AndroidSelectionHandles.android.kt:86)";
    public static String usKey = "us";
    public static String graphicsLayerTrace = "androidx.compose.animation.createGraphicsLayerBlock (EnterExitTransition.kt:956)";
    /**
     * The trailing space means joined items read as "a, b" with no further padding needed.
     */
    public static String separator = ", ";
    public static String instanceIdError = "Failed to get app instance id";
    public static String itemReceiverName = "$this$item";
    public static String deadThreadError = "Trying to send message on a dead thread.";
    public static String adTransactionExtrasFlag = "gads:inspector:ad_transaction_extras_enabled";
    public static String readOnlyError = "Operation is not supported for read-only collection";
    public static String compositionLocalPrefix = "CompositionLocal ";
    public static String contentKey = "content";
    /**
     * Has one placeholder for the id. A row whose state is 1 gets stop_reason 1, and any other
     * state gets -256; in both cases state becomes 5. The CASE sees the old state, since SQL
     * computes every SET value from the row as it was before the update.
     */
    public static String stopWorkSpecQuery = "UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?";
    public static String powerKey = "power";
    /**
     * Starts with a space so it can be appended straight after another message.
     */
    public static String supportedTypesMessage = " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String";
    public static String focusedState = "Focused";
    public static String fetchContentMessage = "start fetching content...";
    public static String getStringTrace = "getString(...)";
    public static String onPrecacheEventName = "onPrecacheEvent";
    public static String serializerName = "cSerializer";
    public static String emptyString = "";
    public static String testModeError = "AD_INSPECTOR_NOT_IN_TEST_MODE";
    public static String nullCallbackMessage = "Callback must not be null";
    public static String floatListPackedName = "FLOAT_LIST_PACKED";
    public static String privacyOptionsRequiredKey = "privacy_options_required";
    public static String byteStringName = "ByteString";
    public static String valueKey = "value";
    /**
     * Ends with ": " so the rejected rate can be appended after it.
     */
    public static String dolbyTrueHdSampleRateError = "Invalid sample rate for Dolby TrueHD MLP stream: ";
    public static String instreamDestroyedError = "getVideoController: Instream ad should not be used after destroyed";
    public static String iqKey = "IQ";
    public static String fontMetricsName = "fontMetrics";
    public static String safeBrowsingKey = "safe_browsing";
    public static String operatingRateKey = "operating-rate";
    public static String responseInfoExtrasKey = "response_info_extras";
    public static String hmacSha256Algorithm = "HMACSHA256";
    /**
     * Closes a bracket that the text before it must open, for example "[12" + this gives "[12
     * ms]".
     */
    public static String timeUnitSuffix = " ms]";
    public static String protocolsKey = "protocols";
    public static String md5Algorithm = "MD5";
    public static String getEmptyRegistryName = "getEmptyRegistry";
    public static String bannerRenderError = "Adapter failed to render banner ad.";
    public static String targetApiKey = "target_api";
    public static String capacityError = "Capacity must be a positive value.";
    public static String scrollViewSignalKey = "scroll_view_signal";
    public static String tlsCipherSuite = "TLS_ECDH_RSA_WITH_AES_128_GCM_SHA256";
    public static String msKey = "ms";
    public static String noMatchingElementError = "Collection contains no element matching the predicate.";
    public static String rewardedSkuListenerName = "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdSkuListener";
}
