/*
 * Provides named text constants for container keys, error messages, configuration keys, MIME types
 * and separators, all stored as @JvmField var fields on one object. Java callers read them as
 * static fields. Because they are vars, a reassignment anywhere is seen by every later reader. The
 * object holds no logic, so it needs no call order.
 */
package h3.strings

object StringConstants {

    @JvmField var backgroundDispatcherContainerKey = "container[backgroundDispatcher]"

    @JvmField var componentNameParseError = "Could not parse component name from open GMSG: "

    @JvmField var transitionSeparator = ", transition="

    @JvmField var performMeasureCallerWarning = "Callers should check whether the request is still valid before calling performMeasure()"

    /**
     * Opens a parenthesis without closing it, so the index and a closing parenthesis such as
     * closeParen must follow it.
     */
    @JvmField var indexSuffixPrefix = " (index "

    @JvmField var emptyString = ""

    @JvmField var emptyCollectionReduceError = "Empty collection can't be reduced."

    @JvmField var bindingCastError = "null cannot be cast to non-null type T of androidx.compose.ui.viewinterop.AndroidViewBindingKt.getBinding"

    @JvmField var toLocaleLowerCaseName = "toLocaleLowerCase"

    @JvmField var totalBytes = "totalBytes"

    @JvmField var minidumpFileName = "minidump_file"

    @JvmField var notAvailableMessage = " is not available: "

    @JvmField var debugData = "debugData"

    @JvmField var colonSeparator = ":"

    @JvmField var bundleForBackgroundedAppsConfigKey = "measurement.config.bundle_for_all_apps_on_backgrounded"

    @JvmField var userAgentUpdatedMessage = "User agent is updated."

    /**
     * Ends with a period and a space so further detail can follow in the same message.
     */
    @JvmField var minFetchIntervalError = "Minimum interval between fetches has to be a non-negative number. "

    @JvmField var videoAvcMimeType = "video/avc"

    @JvmField var backoffDelayDurationKey = "backoff_delay_duration"

    @JvmField var cmpSuffix = "_cmp"

    @JvmField var visitAncestorsUnattachedError = "visitAncestors called on an unattached node"

    @JvmField var neverValue = "NEVER"

    @JvmField var aeadName = "aead"

    @JvmField var keyThemePrefix = "Key(theme="

    @JvmField var outputName = "output"

    /**
     * Holds the same text as KkrauFEbDq.LVmEv but is a separate field, so changing one does not
     * change the other.
     */
    @JvmField var missingArgumentsMessage = ". Not all arguments were provided. Missing "

    @JvmField var backOnlineMessage = "You are back online! Let's pick up where we left off"

    @JvmField var libcoreMemoryClassName = "libcore.io.Memory"

    @JvmField var unknownValue = "Unknown"

    @JvmField var adSizeNotSetError = "AdSize must be set before initialization"

    /**
     * A JVM method descriptor: the type inside the parentheses is the only parameter, and the type
     * after the closing parenthesis is the return type.
     */
    @JvmField var getTextSubstitutionDescriptor = "getTextSubstitution(Landroidx/compose/ui/semantics/SemanticsPropertyReceiver;)Landroidx/compose/ui/text/AnnotatedString;"

    @JvmField var readWriteMode = "RW"

    @JvmField var blankString = ""

    @JvmField var heavyMetalGenre = "Heavy Metal"

    @JvmField var userDataName = "user-data"

    @JvmField var tlsFallbackScsvCipherSuite = "TLS_FALLBACK_SCSV"

    @JvmField var contextNotActivityCode = "CONTEXT_NOT_AN_ACTIVITY"

    @JvmField var inputName = "input"

    @JvmField var coroutineResumeError = "call to 'resume' before 'invoke' with coroutine"

    @JvmField var commaSeparator = ", "

    @JvmField var htcVideoRotationDevice = "htc_video_rotA-270"

    @JvmField var closeParen = ")"

    @JvmField var attokName = "attok"

    @JvmField var resumedState = "RESUMED"

    @JvmField var apiLevel29DeprecatedMessage = "Do not use this function in API 29 or later."

    @JvmField var creatorInstantiationError = "Could not instantiate creator."

    @JvmField var emulatorLiveAdsKey = "_emulatorLiveAds"

    @JvmField var gesturesPdsEnabledKey = "gads:gestures:pds:enabled"

    @JvmField var hostnameName = "hostname"

    /**
     * The escaped dollar sign keeps the text literal instead of making it a string template, so
     * the stored name includes the dollar sign.
     */
    @JvmField var availablePermitsField = "_availablePermits\$volatile"
}
