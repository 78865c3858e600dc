/*
 * Gathers fixed text values, from configuration keys to error messages and output labels, as
 * compile-time String constants on one singleton object. The object carries no state and no
 * methods. Reading any member simply yields its literal, which is copied into the caller at
 * compile time.
 */
package data.values

object ValueStrings {
    const val NewRewardedAdEnabledKey = "gads:new_rewarded_ad:enabled"
    const val GetParameterTypesLabel = "getParameterTypes(...)"
    const val RequestMethodLabel = "Request{method="
    const val AutoKey = "auto"
    /**
     * Stored as text rather than as a number, so a caller must parse it before using it in
     * arithmetic or a numeric comparison.
     */
    const val TenValue = "10"
    const val DecoderKey = "decoder"
    const val OutputPrefixMessage = "Cannot get output prefix for key of class "
    const val BatteryNotLowTrackerTag = "BatteryNotLowTracker"
    const val WorkerParametersNullMessage = "WorkerParameters is null"
    const val PunkRockGenre = "Punk Rock"
    /**
     * Starts with a comma and ends with "=", so appending a value directly gives text such as ",
     * readOnly=true".
     */
    const val ReadOnlyLabel = ", readOnly="
    const val CloseWebViewMessage = "Tried to close a WebView that wasn't an AdWebView."
    const val TwoDigitValue = "02"
    const val DoubleNullableKey = "double_nullable"
    const val MetricFrameHashTimesKey = "gads:video:metric_frame_hash_times"
    const val SetDoubleBuildExpression = "newBuilder().setDouble(value).build()"
    /**
     * A date pattern in the form java.text.SimpleDateFormat reads. EEE is the short weekday name,
     * MMM the short month name, HH the hour from 00 to 23 and zzz the short time-zone name. The
     * weekday and month names depend on the formatter's locale.
     */
    const val DateTimePattern = "EEE, dd MMM yyyy HH:mm:ss zzz"
    const val NullContentsMessage = "Null contents"
    const val FriendlyObstructionReasonMessage = "FriendlyObstruction has detailed reason that contains characters not in [a-z][A-Z][0-9] or space"
    const val AgentKey = "agent"
    const val SourceKey = "source"
    const val FirstImageSizeMessage = "First image does not contain valid size information"
    const val HostAddressLabel = "address.hostAddress"
    const val VersionName = "12.4.51-000"
    const val UseBundleTimestampKey = "measurement.audience.use_bundle_timestamp_for_event_count_filters"
    const val MapEntryRetainMessage = "This container does not support retaining Map.Entry objects"
    /**
     * The escaped dollar signs make the stored text the literal $this$OutlinedButton instead of a
     * string template.
     */
    const val OutlinedButtonReceiverName = "\$this\$OutlinedButton"
    const val MissingFactoryMessage = "Missing required property: factory."
    const val RemoteMethodErrorMessage = "#007 Could not call remote method."
    const val JailbrokenLabel = ", jailbroken="
    const val WritingSettingsMessage = "Writing settings to cache file..."
    const val RetriableFailureResult = "RETRIABLE_FAILURE"
    const val SemicolonSeparator = ";"
    const val UrlStringKey = "urlString"
    const val EndLineIndexLabel = ", endLineIndex="
    const val MaxRealtimeEventsPerDayKey = "measurement.upload.max_realtime_events_per_day"
    const val RequiredValueNullMessage = "Required value was null."
    const val NoErrorResult = "NO_ERROR"
    const val DeleteKey = "delete"
    const val FailedRequirementMessage = "Failed requirement."
    const val LatitudeLabel = "xyz: latitude="
    const val NonTemplatedClientEnabledKey = "gads:use_non_templated_client_sdkcore:enabled"
    const val ProtoRuntimeFallbackMessage = "platform method missing - proto runtime falling back to safer methods: "
    const val ViewModelStoreMessage = "You must call setViewModelStore() on your NavHostController before accessing the ViewModelStore of a navigation graph."
    const val ClearDefaultEventParamsMessage = "Error clearing default event params"
    const val AmrExtension = ".amr"
    const val BackgroundTriggersMessage = "App receiver notified triggers are available"
    const val ClassicalGenre = "Classical"
    const val AppOpsManagerCastError = "null cannot be cast to non-null type android.app.AppOpsManager"
}
