/*
 * Holds one shared table of text constants: error and log messages, MIME types, configuration keys
 * and short fragments for building longer strings. Each entry is a @JvmField var on a Kotlin
 * object, so Java reads it as a plain static field with no getter. All readers in the process
 * share one value, so assigning a new string changes it for every later reader. No logic runs here
 * beyond the object's one-time setup on first access.
 */
package androidx.compose.foundation.layout.ODY

object KkrauFEbDq {

    @JvmField var BKGrx = "GROUP_LIST"

    @JvmField var BdArPD = "Unexpected reader close()"

    @JvmField var BuVrIPOQ = "application/x-image-uri"

    @JvmField var BxjXTGwJlfNNA = "measurement.chimera.parameter.service"

    @JvmField var DVWORTOsX = "Unable to log."

    @JvmField var EqRB = "<this>"

    @JvmField var GlgP = "androidx.compose.material3.ButtonDefaults.textButtonColors (Button.kt:762)"

    @JvmField var HMWaubhbMhaalfG = "Flash"

    @JvmField var HlcbsHRukqLwWQ = "sslSocket"

    @JvmField var IMZ = "gads:csi_ping_for_invalid_dynamite_flags_access:enabled"

    @JvmField var IWZN = "action"

    @JvmField var JKhTJNVNAjYzS = "Next"

    @JvmField var JvWtzBKMtWo = "Json string may be malformed."

    @JvmField var KfyUGAVLUNGY = "MOBILE_CBS"

    /**
     * Starts with a period and a space and ends with a space, so it reads correctly only when
     * placed between an earlier sentence and the list of names that follows.
     */
    @JvmField var LVmEv = ". Not all arguments were provided. Missing "

    @JvmField var NRuFetOKjs = "xlsx"

    @JvmField var PjbQi = "Requesting rewarded interstitial ad from adapter."

    @JvmField var RjveKOvCJpG = "Too many event names used, ignoring event. appId, name, supported count"

    @JvmField var TQpwCt = "c"

    @JvmField var UCDo = "setAdSize must be called on the main UI thread."

    @JvmField var UdUjfErj = "com.google.android.finsky.permission.PLAY_BILLING_LIBRARY_BROADCAST"

    @JvmField var WdEzocTFPQEtYY = "gads:rewarded_precache_pool:count"

    @JvmField var WokbiZruoqyAn = "kotlin.Pair"

    @JvmField var WpAwgFMxcjSd = "source"

    /**
     * The spaces on both sides of the brace keep it apart from the text joined before and after
     * it.
     */
    @JvmField var YdXqmfrcVCcx = " { "

    @JvmField var bDIkFosAE = "video/mp4v-es"

    @JvmField var bJmUWYn = "Check failed."

    @JvmField var cjcDE = "Uri"

    @JvmField var dVpgnPqaipm = "copyOf(...)"

    @JvmField var dtcFklN = "call to 'resume' before 'invoke' with coroutine"

    @JvmField var esPhlqyL = "id"

    @JvmField var fKcxWEMozeV = "metadataOrNull"

    @JvmField var gAJcCVrpkhcrnP = "CornerExtraSmallTop"

    @JvmField var hjf = "zze"

    @JvmField var hqOuedaqrH = "banner"

    @JvmField var hyu = "Request was already measured!"

    @JvmField var ivGO = "null cannot be cast to non-null type E of kotlin.coroutines.ContinuationInterceptor.get"

    /**
     * Ends with an opening bracket and no closing one, so the code that joins it must add the
     * cause text and the closing bracket.
     */
    @JvmField var jVwIpvnYkoaIFUX = "FAILURE, cause=["

    @JvmField var kViobUYATN = ""

    @JvmField var kjfm = "app_sort_type"

    @JvmField var mRar = "PRODUCT_DETAILS"

    @JvmField var qLkqrTj = "Context cannot be null."

    @JvmField var rFKrdQvTKUa = "Max pool size "

    @JvmField var rRqGtzu = "v"

    @JvmField var sCPaRST = " for FID: "

    @JvmField var sxKwDNZiruBEgN = "Error occurred while putting signals into JSON object."

    @JvmField var tKpIojVfL = "state: "

    @JvmField var teQIqqwet = "updateEnabledCallbacks"

    @JvmField var tfAUVWZJdonWizp = "zzd"

    @JvmField var utfBpzA = "measurementDeactivated"

    @JvmField var wLHAoPzKDV = "UserMessagingPlatform"

    @JvmField var xwHkd = "firebase_instance_id"

    @JvmField var yDSzBWw = "GPSHPositioningError"
}
