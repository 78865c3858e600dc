/*
 * Holds compile-time string constants: log and error messages, event and preference keys, type
 * labels and separators. Several entries repeat the text of others here or in other objects; for
 * example, oneString and oneString2 both hold "1". Each is an independent constant, so changing
 * one leaves its twins as they were. Values are inlined into callers at compile time.
 */
package app.messaging.strings

/**
 * LogStrings - Various string constants
 */
object LogStrings {

    const val atSign = "@"
    const val sessionStartRolloutKey = "session_start_with_rollout"
    const val adapterLoadAdAckEvent = "ADAPTER_LOAD_AD_ACK"
    /**
     * Begins and ends with a space so it reads correctly between two concatenated values.
     */
    const val exceedsLimitMessage = " exceeds limit at "
    const val multiInstanceInvalidationCallback = "androidx.room.IMultiInstanceInvalidationCallback"
    const val tdaCode = "TDA"
    const val secondValueEncodeMessage = "Cannot encode a second value in the ValueEncoderContext"
    const val parcelableDefaultMessage = "Parcelables don't support default values."
    const val oneString = "1"
    const val bufferedType = "BUFFERED"
    const val pvidKey = "pvid"
    const val radiusSeparator = ", radius="
    const val measureNpaTimestampKey = "sd_app_measure_npa_ts"
    const val userPropertyRemovedMessage = "User property removed"
    const val unableToLogMessage = "Unable to log."
    const val toStringRadixExpr = "toString(this, checkRadix(radix))"
    /**
     * Closes one bracketed part and opens the next, so joining "a" and "b" with it and wrapping
     * the result in [ and ] gives "[a] [b]".
     */
    const val bracketSeparator = "] ["
    const val dialogRedirectName = "DialogRedirect"
    /**
     * Expects an integer for %d and any object for %s; for example (7, "x") ends in "ID: 7,
     * Extras: x", while a non-integer first argument throws IllegalFormatConversionException.
     */
    const val analyticsMessageFormat = "Analytics listener received message. ID: %d, Extras: %s"
    /**
     * Starts with a space rather than a comma, so it is appended directly after a preceding field.
     */
    const val tokenCreationTimestampField = " tokenCreationTimestamp"
    const val adViewRenderedListenerMessage = "setOnCustomRenderedAdLoadedListener is not supported in Ad Manager AdView returned by AdLoader."
    const val oneString2 = "1"
    const val interstitialLabel = "interstitial"
    const val sfixed32ListPackedType = "SFIXED32_LIST_PACKED"
    const val screenInfoErrorMessage = "Error occurred while obtaining screen information."
    const val resumeBeforeInvokeMessageOther = "call to 'resume' before 'invoke' with coroutine"
    const val txtType = "TXT"
    const val kmsEnvelopeAeadKeyTypeUrl = "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey"
    const val versionZeroKeysMessage = "Only version 0 keys are accepted"
    const val krCode = "KR"
    const val notSetLabel = "(not set)"
    const val keyNotificationType = "KEY_NOTIFICATION"
    const val siennaColor = "sienna"
    const val firebaseInstallationsUnavailableMessage = "Firebase Installations Service is unavailable. Please try again later."
    const val modelClassKey = "modelClass"
    const val readOnlyCollectionMessageAlt = "Operation is not supported for read-only collection"
    const val sgtmInterruptedMessage = "[sgtm] Interrupted waiting for uploading batch"
    const val thisParamAlt = "<this>"
    const val popupOffScreenMessage = "Displaying the 1x1 popup off the screen."
    const val triggeredEventNameKey = "triggered_event_name"
    const val rs256Message = "Response must be signed with RS256 algorithm."
    const val contentKey = "content"
    const val visitChildrenMessage = "visitChildren called on an unattached node"
    const val actionExpandName = "ACTION_EXPAND"
    const val slash = "/"
    const val memoryCacheType = "MEMORY_CACHE"
    const val selectAllName = "SELECT_ALL"
    const val toStringEllipsisExpr = "toString(...)"
    const val disabledState = "Disabled"
    const val jpgExtension = "jpg"
    const val rolloutsStateKey = "rolloutsState"
    /**
     * Starts with a space and ends with a full stop, so appending it to a number closes a
     * sentence: 500 followed by it reads "500 milliseconds.".
     */
    const val millisecondsSuffix = " milliseconds."
    const val gmsClientName = "GmsClient"
}
