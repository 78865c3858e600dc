/*
 * Collects compile-time string constants for messages, keys, SQL, MIME types, regular expressions
 * and format patterns. Each value is inlined into its callers at compile time, so a change takes
 * effect only once those callers are recompiled. Nothing here holds state.
 */
package app.billing.util

/**
 * BillingStrings - Various string constants
 */
object BillingStrings {

    const val dynamiteModuleName = "DynamiteModule"
    /**
     * Has exactly one %s slot, so String.format needs one argument; for example "x" gives
     * "datatransport/x android/".
     */
    const val userAgentFormat = "datatransport/%s android/"

    const val drawerContainerColorTrace = "androidx.compose.material3.DrawerDefaults.<get-modalContainerColor> (NavigationDrawer.kt:888)"
    const val offsetKey = "offset"
    const val billingClientName = "BillingClient"
    const val jpegMimeType = "image/jpeg"

    const val aaSuffix = "_aa"
    /**
     * In SQLite this adds a nullable INTEGER column, so existing rows read NULL there. Running it
     * a second time fails because the column already exists.
     */
    const val alterAppsTableSql = "ALTER TABLE apps ADD COLUMN client_upload_eligibility INTEGER;"
    const val destinationNotFoundMessage = " cannot be found from the current destination "

    const val fontFamilySeparator = ", fontFamily="
    const val negativeStartMessage = "start must be non-negative, but was "
    const val fragmentManagerTag = "FragmentManager"
    const val emptyString = ""

    const val aaSuffixAlt = "_aa"

    const val nullCastMessage = "null cannot be cast to non-null type java.lang.Object"
    const val ampersand = "&"
    const val activeState = "active"
    const val enumType = "ENUM"
    const val integerType = "INTEGER"
    const val eventCodeSeparator = ", eventCode="
    const val advertisingIdError = "Exception while getting advertising Id info"
    const val castToMessage = " cannot be cast to "
    /**
     * After Kotlin unescaping the pattern is ^(\d+). It anchors at the start and captures the
     * leading run of digits, so "42abc" gives group 1 = "42", while "abc" has no match.
     */
    const val leadingDigitsPattern = "^(\\d+)"
    const val packedType = "PACKED"
    const val requestPackageKey = "request_pkg"
    const val interstitialType = "interstitial"
    const val lifecycleObserverCastMessage = "null cannot be cast to non-null type androidx.lifecycle.LifecycleEventObserver"
    const val dtsMimeType = "audio/vnd.dts.hd"
    /**
     * The (?i) flag makes the whole match case-insensitive. Each of the two host alternatives
     * captures the path after it in its own group, so for any match only one of groups 2 and 3 is
     * set.
     */
    const val googleUserContentUrlPattern = "(?i)https:\\/\\/(tpc\\.googlesyndication\\.com\\/(.*)|lh\\d+\\.googleusercontent\\.com\\/(.*))"
    const val zzhTag = "zzh"

    const val textSelectionRangeName = "TextSelectionRange"

    const val lastSuccessfulRequestQuery = "statistic_name = 'last_successful_request_time'"

    const val ramUsedKey = "ramUsed"
    const val thisParam = "<this>"
    const val postInitCompleteMessage = "onPostInitComplete can be called only once per call to getRemoteService"
    const val trailingName = "Trailing"

    const val timeoutCode = "TIMEOUT"

    const val mainThreadMessage = "#008 Must be called on the main UI thread."

    const val invalidWireTypeMessage = "Protocol message tag had invalid wire type."
    const val linkName = "Link"
    const val nullDeviceMessage = "Null device"
    const val resumeBeforeInvokeMessageAlt = "call to 'resume' before 'invoke' with coroutine"
    /**
     * Takes a %s and then a %d; for example ("1a", 3) gives "<ByteString@1a size=3>", and a
     * non-integer for %d throws IllegalFormatConversionException.
     */
    const val byteStringFormat = "<ByteString@%s size=%d>"
    const val requestNotificationsPermissionKey = "gads:request_notifications_permission:enabled"

    const val blankString = ""
}
