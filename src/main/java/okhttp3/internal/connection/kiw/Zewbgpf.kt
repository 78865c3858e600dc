/*
 * Exposes string values through a Kotlin singleton as @JvmField var fields, which the JVM sees as
 * public static fields with no accessors. The object has no methods. Every literal is set once,
 * when the object is first initialized, and any assignment after that changes the value for every
 * later reader.
 */
package okhttp3.internal.connection.kiw

/**
 * Shared string constants.
 */
object Zewbgpf {
    @JvmField var ARfXs: String = "Q427"
    @JvmField var AdVFH: String = "c2.qti.mvhevc.decoder.secure"
    @JvmField var Awul: String = "A_PCM/INT/LIT"
    @JvmField var BOeDxNXBsRKca: String = "onCreateActionMode requires a non-null menu"
    /**
     * Two space characters, not one.
     */
    @JvmField var CZfDPvngUj: String = "  "
    @JvmField var ExXNq: String = "androidx.compose.material3.AlertDialogContent.<anonymous> (AlertDialog.kt:300)"
    @JvmField var FJv: String = "androidx.compose.runtime.DisposableEffect (Effects.kt:236)"
    @JvmField var FdFBdbwcJYWV: String = "_ep"
    @JvmField var GBB: String = "action"
    @JvmField var GiKLGAOkfTEXS: String = "zzc"
    /**
     * Ends with a colon and a space, so "End index: " + 7 gives "End index: 7".
     */
    @JvmField var HVc: String = "End index: "
    @JvmField var IdEMcXIhSTWG: String = "element"
    /**
     * Starts with a dot so appending it to a base name forms a file name, as with XlCKXl: "photo"
     * + ".heif" gives "photo.heif".
     */
    @JvmField var KTSHRrCoJ: String = ".em"
    @JvmField var KltKjuETlRpfezb: String = "appMuted"
    @JvmField var MPwppxCZIO: String = "Unable to create logging payload"
    @JvmField var MYhiEpWvraINLD: String = "zzf"
    @JvmField var MfKoakaVy: String = ""
    @JvmField var MiSxkTejKTLSN: String = "copyOf(...)"
    @JvmField var NlVAioqc: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var NzzUEVWbNdvkM: String = "com.google.android.gms.ads.internal.client.IAdManagerCreator"
    @JvmField var OZCc: String = "sdkVersion"
    /**
     * Same text as NlVAioqc but a separate field, so each can be reassigned on its own. aFrGIYHwgp
     * and msscVX are likewise separate fields with the same value.
     */
    @JvmField var Oso: String = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var PnaRxeVabH: String = "gads:interstitial_precache_pool:discard_strategy"
    @JvmField var SYyLPPCMcBZxK: String = "upload_type"
    @JvmField var UAsWYUdOqtqv: String = "presentation_error_timeout_ms"
    @JvmField var UTqsri: String = "max_ad_content_rating"
    @JvmField var WvmeIxkDSJFUG: String = "HermeticFileOverrides"
    @JvmField var XlCKXl: String = ".heif"
    @JvmField var ZsFVyKC: String = "<this>"
    @JvmField var aFJ: String = "]"
    @JvmField var aFrGIYHwgp: String = "activity"
    @JvmField var cvhGb: String = "GRANTED"
    @JvmField var dzeYyNfnzCOeFd: String = "NONE"
    @JvmField var fncs: String = "null layer with a non-null layerBlock"
    @JvmField var jOqyp: String = "health_monitor"
    /**
     * Ends with a space after "in", so appending "(1, 2)" gives "DELETE FROM events WHERE _id in
     * (1, 2)".
     */
    @JvmField var jRowYtf: String = "DELETE FROM events WHERE _id in "
    @JvmField var mPPwYw: String = "args"
    /**
     * The leading comma and space let it follow an earlier field: "a=1" + mXgMzbSLBndknEn + "x"
     * gives "a=1, logSourceName=x".
     */
    @JvmField var mXgMzbSLBndknEn: String = ", logSourceName="
    @JvmField var msscVX: String = "activity"
    @JvmField var oNxhsQAuN: String = "birthday"
    @JvmField var pZbvpvtTlYHT: String = "protocols"
    @JvmField var trP: String = "missing required property: clock"
    @JvmField var twZiKHdux: String = "null cannot be cast to non-null type java.lang.Object"
    @JvmField var usvSeuBHqykzBoc: String = "cc"
    @JvmField var vqzTCApUbIy: String = " threw an IOException (should never happen)."
    /**
     * Appended after a value: "size: 3" + yYpu + 4 gives "size: 3, n: 4".
     */
    @JvmField var yYpu: String = ", n: "
    @JvmField var yhy: String = "watermark"
    @JvmField var ynooXTfUBjQA: String = ": invalid color state list tag "
    @JvmField var yyBQNdOQl: String = "Server data: "
    @JvmField var zBUHuWN: String = "Null clock"
    @JvmField var zhUOaeeJuMe: String = "com.google.android.gms.ads.internal.client.IAdListener"
}
