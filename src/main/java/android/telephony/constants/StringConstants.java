/*
 * Holds string literals as public static fields of one class with no methods, so callers read them
 * directly by class name. The fields are not final, so a read returns whatever value was last
 * assigned. Lookup keys, message fragments, error texts, file, table and property names, and SQL
 * sit side by side.
 */
package android.telephony.constants;

/**
 * Shared string literals.
 */
public class StringConstants {
    
    /**
     * Bare keys and a separator with no surrounding spaces, so joining two keys with
     * colonSeparator gives "event:activity".
     */
    public static String colonSeparator = ":";
    public static String eventKey = "event";
    public static String fileSystemKey = "fileSystem";
    public static String heightsKey = "heights";
    public static String elementsKey = "elements";
    public static String adJsonKey = "adJson";
    public static String creativeTypeKey = "creativeType";
    public static String activityKey = "activity";

    public static String thisPlaceholder = "<this>";
    /**
     * The leading space lets this follow a name directly, as in "x" + isNullSuffix giving "x is
     * null."
     */
    public static String isNullSuffix = " is null.";
    public static String substringPlaceholder = "substring(...)";
    public static String emptySuffix = "";


    public static String rotationYProperty = "rotationY";
    public static String onClickMethodName = "onClick";

    public static String profileWrittenFileName = "profileinstaller_profileWrittenFor_lastUpdateTime.dat";

    /**
     * Starts with a space, so "count" + equalsOneSuffix gives "count = 1".
     */
    public static String equalsOneSuffix = " = 1";
    public static String objectArgumentsSuffix = " object arguments (";
    public static String emptyPrefix = "";

    /**
     * Each starts with ", " so it can follow an earlier value, as in "w=2" + lastDensityPrefix + 3
     * giving "w=2, lastDensity=3".
     */
    public static String lastDensityPrefix = ", lastDensity=";
    public static String constraintsPrefix = ", constraints=";
    public static String appIdPrefix = ", appId=";

    public static String dnsLookupErrorPrefix = "Broken system behaviour for dns lookup of ";
    public static String missingKeyElementMessage = "Element 'key' is missing";
    public static String fourCcParseErrorMessage = "Error parsing FourCC private data";
    public static String markUnsupportedMessage = "Mark is currently unsupported";
    public static String workerThreadCallMessage = "Call not expected from worker thread";
    public static String mainImageDrawableErrorMessage = "Could not get main image drawable";
    public static String mutexNotLockedMessage = "This mutex is not locked";

    /**
     * The Java literal holds a backslash then a dollar sign, which as a regex matches a literal
     * dollar rather than the end-of-input anchor.
     */
    public static String dollarEscapePattern = "\\$";
    public static String itemReceiverPlaceholder = "$this$item";
    public static String reflectionLookupName = "zzf";
    public static String instanceFieldName = "INSTANCE";
    public static String slowMotionEditDataName = "Super_SlowMotion_Edit_Data";
    
    public static String screenServiceAction = "com.google.app_measurement.screen_service";
    public static String afaiSignalTimeoutKey = "gads:afai_signal_timeout_duration_in_ms";
    public static String uploadQueueTable = "upload_queue";
    public static String userAttributesTable = "user_attributes";
    /**
     * Running this twice on the same table fails in SQLite because the column already exists.
     */
    public static String addDmaConsentStateSql = "ALTER TABLE apps ADD COLUMN dma_consent_state INTEGER;";
    public static String renderingWebviewCreationStartEvent = "RENDERING_WEBVIEW_CREATION_START";
    public static String renderingConfigureWebviewEndEvent = "RENDERING_CONFIGURE_WEBVIEW_END";

    public static String longTypeName = "Long";
    public static String kilobyteUnit = "KB";
    public static String optionalOfPrefix = "Optional.of(";

    /**
     * A standard charset name that Charset.forName always accepts.
     */
    public static String utf8CharsetName = "UTF-8";
    public static String consentWorkerThreadName = "Google consent worker";

    public static String fetchedSettingsPrefix = "Fetched settings: ";
    public static String dashSeparator = "-";

    public static String emptyText = "";
    public static String emptyLabel = "";
    public static String baseUriKey = "base_uri";
    public static String subscriptionsUrl = "https://play.google.com/store/account/subscriptions";
    /**
     * Opens a brace it never closes.
     */
    public static String overlayDisplayShowRequestPrefix = "OverlayDisplayShowRequest{windowToken=";
    public static String billingClientName = "BillingClient";
    /**
     * Plain text, not an evaluated expression.
     */
    public static String matcherGroupThreeExpression = "matcher.group(3)";
    public static String unknownValue = "UNKNOWN";
}
