/*
 * Collects message texts, keys, labels, an SQL statement and format patterns as const String
 * values on one singleton object, so callers refer to them by name instead of repeating the
 * literals. No logic runs here, and the object holds no mutable state. Each value is inlined at
 * compile time wherever it is referenced.
 */
package app.values

object MessageStrings {
    const val PathKey = "path"
    const val CustomAttributeNullKeyMessage = "Attempting to set custom attribute with null key, ignoring."
    const val PrecachedPlayerReleasedMessage = "Precached video player has been released."
    const val FlowSlotCastError = "null cannot be cast to non-null type kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot<kotlin.Any>"
    const val DestinationKey = "destination"
    const val StorePictureAction = "storePicture"
    /**
     * Starts with a comma and space and ends with a colon and space, so a number appended directly
     * after it reads as ", animationSpecDuration: 300".
     */
    const val AnimationSpecDurationLabel = ", animationSpecDuration: "
    /**
     * The two ? placeholders bind in order: the first to last_enqueue_time and the second to the
     * id in the WHERE clause. Swapping the arguments would write the time into the filter instead.
     */
    const val UpdateWorkSpecEnqueueTimeSql = "UPDATE workspec SET last_enqueue_time=? WHERE id=?"
    const val AnnotationsCallLabel = "getAnnotations(...)"
    const val IsPasswordLabel = ", isPassword="
    const val EmptyString = ""
    const val NativeAssetsMediaStartEvent = "NATIVE_ASSETS_LOADING_MEDIA_START"
    const val TypeSubtypeGroupLabel = "typeSubtype.group(2)"
    /**
     * Needs three arguments, filled left to right. For example, "index", 5 and 3 give "index (5)
     * must not be greater than size (3)", and fewer than three arguments make String.format throw.
     */
    const val SizeExceedsFormat = "%s (%s) must not be greater than size (%s)"
    const val CrashlyticsInstallationIdKey = "crashlytics.installation.id"
    const val ConfigAppPrefix = "config/app/"
    const val ZzeTag = "zze"
    const val StringCastError = "null cannot be cast to non-null type java.lang.String"
    const val VideoStartUrlsKey = "video_start_urls"
    const val PlayStorePackage = "com.android.vending"
    const val ExpTimeoutParam = "_exp_timeout"
    const val SgtmMaxQueuedBatchesKey = "measurement.sgtm.upload.max_queued_batches"
    const val FirebaseSessionsRepoTag = "FirebaseSessionsRepo"
    /**
     * The escaped dollar signs make the stored text the literal $this$anim, not a template lookup
     * of a variable named this.
     */
    const val AnimReceiverName = "\$this\$anim"
    const val AdOverlayOrientationMethod = "AdOverlay.setRequestedOrientation"
    const val SuperCallDefaultArgsError = "Super calls with default arguments not supported in this target, function: updateLayerBlock"
    const val AdsKey = "ads"
    const val UnrecognizedCharPrefix = "Unrecognized character: 0x"
    const val AttributionFollowupServiceName = "measurement.rb.attribution.followup1.service"
    const val CircularDependencyHint = ". This is likely due to a circular dependency."
    const val UnexpectedToken = "unexpected"
    const val PostfixKey = "postfix"
    const val SetForegroundAsyncMessage = "Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
    const val ToStringLabel = "toString(...)"
    const val UnsignedMarker = "u"
    const val TopicsConsentPreferenceKey = "gads:topics_consent:shared_preference_key_list"
    const val EncodedValue = "48yXjRp5G93PEoVZx8WBMAeqgOhil0yQSUdmW98nZyI="
    const val ForSeparator = " for "
    const val ProgressiveMediaPeriodTag = "ProgressiveMediaPeriod"
    const val EmptyRequestIdMessage = "Request ID empty"
    const val YesValue = "YES"
    const val SetTimestampMillisParam = "set_timestamp_millis"
    const val DistanceLabel = ", distance="
    const val DisplayVersionLabel = ", displayVersion="
    const val CurrentTimestampKey = "currts"
    const val DeeplinkKey = "deeplink"
    const val AlternativeBillingChoiceEvent = "ALTERNATIVE_BILLING_USER_CHOICE_DATA"
    const val H93Value = "H93"
    const val EpPrefix = "_ep"
    const val EeValue = "EE"
    const val VWeightKey = "vWeight"
    const val ContentFetchTaskError = "Error in ContentFetchTask"
    const val RemoteSettingsKey = "remoteSettings"
    /**
     * Holds the same text as xXsCom in OFXroggEsBwPy, but the two are separate constants, so
     * changing one leaves the other as it is.
     */
    const val MissingRequiredPropertiesMessage = "Missing required properties:"
    const val KeepAliveDurationError = "keepAliveDuration <= 0: "
}
