/*
 * Holds string values as public static mutable fields of a Kotlin singleton, with no methods and
 * nothing computed. Java or Kotlin code reads each @JvmField var directly, with no accessor. The
 * object sets every literal once, when it is first initialized. Any later assignment is seen by
 * all code that reads the field afterwards.
 */
package com.google.firebase.datatransport.xI

/**
 * Shared string constants.
 */
object IgupfPJYyzK {
    @JvmField var BEhFiCdT: String = "com.google.android.gms.ads.internal.rewarded.client.IRewardItem"
    @JvmField var BNPngo: String = "zzg"
    @JvmField var BYpOIv: String = "Local AppMeasurementService processed last upload request. StartId"
    @JvmField var CEdSuCRilUF: String = "BillingClient"
    @JvmField var CFdVifZlCjJfvQ: String = "user"
    @JvmField var EnHrfSKAgZDoAnV: String = "CollectionItemInfo"
    /**
     * A comma and a space, so joining "a" and "b" with it gives "a, b".
     */
    @JvmField var FLxoopyte: String = ", "
    /**
     * Ends with "#" so a record number can follow with no gap: appending 3 gives "...digest record
     * #3".
     */
    @JvmField var FxmJaIcYDf: String = "Failed to parse digest record #"
    @JvmField var HsahscClAdxjdak: String = "dir"
    @JvmField var IAVA: String = "set1"
    @JvmField var IVDYUzvjlwVBsxx: String = "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey"
    @JvmField var JBZfj: String = "inflater"
    @JvmField var LFAPHoGkj: String = "AR"
    @JvmField var MswIznLimnz: String = "country"
    @JvmField var NRCNWzZM: String = "filename"
    /**
     * Has spaces on both sides so it can sit between two values: "x" + OAEF + "y" gives "x is not
     * a parent of y".
     */
    @JvmField var OAEF: String = " is not a parent of "
    @JvmField var PPjioUo: String = "<this>"
    @JvmField var UBC: String = "getParent(...)"
    @JvmField var WnuuXx: String = "color"
    @JvmField var XNqOfSTVcdmjCF: String = "line-left"
    @JvmField var XzytL: String = "4sDibVZK9eKuFlqXgTpdhhKs2Orw9dH1PELY4zPrs10iomnIsvpd54Iu4NVAy+DZ"
    /**
     * Same "<this>" value as PPjioUo, but a separate field, so reassigning either one leaves the
     * other as it was.
     */
    @JvmField var ZNpieerkYwWet: String = "<this>"
    @JvmField var axXTXeLpmWfjP: String = "contentUrl"
    @JvmField var cNGnMVGZhZRjbBL: String = "..."
    @JvmField var dKAyzlL: String = "name"
    @JvmField var dtZWybhkX: String = "null cannot be cast to non-null type androidx.compose.foundation.gestures.DragEvent.DragStopped"
    @JvmField var fxxWdHAMYNFuoU: String = "androidx.compose.foundation.text.CoreTextField.<anonymous>.<anonymous> (CoreTextField.kt:698)"
    @JvmField var ggv: String = "gad:force_local_loading_enabled"
    @JvmField var hFtLspGPwqKOL: String = "gads:timeout_for_show_call_succeed:ms"
    @JvmField var hehFsyDOcHzyH: String = "caCerts"
    @JvmField var hlzjGObRIfH: String = "androidx.compose.material3.Text (Text.kt:109)"
    @JvmField var ixQCHvkO: String = "session_id"
    @JvmField var kIGVTo: String = "proxyType"
    /**
     * The trailing space keeps an appended value apart from the label, as in "ContentCompAlgo 2".
     */
    @JvmField var kwUGuQMOxvT: String = "ContentCompAlgo "
    @JvmField var lHFYQCaytb: String = "ZEsSNRGfbw0bqbaxAG92NStcWABOsDFkwqfauk+C3EM="
    @JvmField var oacZJt: String = "gads:http_assets_cache:regex"
    @JvmField var pFr: String = "importance"
    @JvmField var pewDjK: String = "com.google.android.gms.measurement.START"
    @JvmField var pkV: String = "nativeCanvas"
    /**
     * Starts with a space so it can be appended after the end of a preceding message.
     */
    @JvmField var qMNdiINp: String = " due to dead object exception."
    @JvmField var rEkpTrocIYLXIx: String = "Failed to send storage consent settings to service"
    @JvmField var sjMWpRVfZbOoMj: String = "BOOL_LIST_PACKED"
    @JvmField var tPsBki: String = "zzm"
    @JvmField var tVx: String = "toIndex < fromIndex"
    @JvmField var txMeaLyGKtM: String = "Protocol message tag had invalid wire type."
    @JvmField var vDgrFBSigkhddjc: String = "com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback"
    @JvmField var wGvvmUl: String = "bg_color"
    @JvmField var xIH: String = "null cannot be cast to non-null type kotlinx.coroutines.ThreadContextElement<kotlin.Any?>"
    @JvmField var xxzYEzYYoWloaZ: String = "elements"
}
