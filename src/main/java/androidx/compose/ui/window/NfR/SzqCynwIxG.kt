/*
 * Groups compile-time string constants: message fragments, configuration keys, MIME types, cipher
 * suite and algorithm names, and fully qualified class names. Every member is a const val, so its
 * text is copied into each use site when that code is compiled. A changed value therefore reaches
 * a caller only once the caller is rebuilt. The object keeps no state and needs no order of calls.
 */
package androidx.compose.ui.window.NfR

/**
 * Various string constants
 */
object SzqCynwIxG {
    const val CoUcAWhsKenNfcl = "read-from-disk-end"
    /**
     * Holds the same text as dxIGfVVqz, but the two are separate constants, so editing one leaves
     * the other unchanged.
     */
    const val EDmguzOIXGki = "delay)"
    const val EoZSCFuSGKa = "audio/vnd.dts.hd"
    const val EodlBpSsBLBWvNn = "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256"
    const val FKAKwLpX = "AbsoluteArrangement#SpaceEvenly"
    const val FmCA = "MGF1"

    const val GHdkEQDDxcpNF = "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD"
    /**
     * Starts with a comma and a space so it can be appended straight after a previous field when
     * building a toString-style listing.
     */
    const val GVAUvoEZhsOacH = ", titleLarge="
    const val GYkYVUcLIpaiZ = "AES128_GCM"
    const val GkIiQPug = "; error: "
    const val KhLop = "call to 'resume' before 'invoke' with coroutine"
    const val LxhTj = "Operation is not supported for read-only collection"

    const val Mpkt = "gads:msa:cxyun:enabled"
    const val NTqqSUp = "The operation to get app set ID timed out. Please try again later."
    const val NtG = "protocol == null"

    const val Nxb = "&adurl"
    const val PwcQxXqnK = "androidx.media3.decoder.flac.FlacLibrary"
    const val QzKCRkCkiCcuvA = ", bytes=[...]}"
    const val RICwMxHMLp = "SIGN_IN_REQUIRED"
    /**
     * Ends with an escaped double quote, so the text opens a quoted value that the caller has to
     * close.
     */
    const val RrUib = "suffix = \""
    const val VYOOcNza = "os.version"
    const val Vie = "CASCADE"
    const val XMhyUbKAS = "0"
    const val YANaE = "no_video_view"
    const val ZPKDpTW = ", Actual length: "

    const val avSZbHVXAxHXWxi = "com.mellaren.partition.misc.ComposableSingletons\$SdcardAccessDlgKt.lambda-5.<anonymous> (SdcardAccessDlg.kt:28)"
    const val bIyoWpbLYlc = "fwd_cld"
    const val bfSNEuHNjSZHa = "timeout"
    const val cgh = " "
    const val dSpGcVLX = ", shape="
    const val diwhUsy = "STARTUP_FEATURE_SET_DATA_DIRECTORY_SUFFIX"
    const val dxIGfVVqz = "delay)"
    const val fdrQjCSWmkNHA = "Unsupported scheme: "

    const val BnBQm = "gads:ad_overlay:delay_page_close_timeout_ms"

    const val hLQytVeFmT = "com.google.android.gms.ads.internal.reward.client.IRewardedVideoAdListener"

    const val ihqcEhHxHgc = "DocTypeReadVersion "

    const val lSjsFKigGvO = "FontRequest cannot be null"
    const val lmeNliAHRA = "If-None-Match"
    const val mznfauA = "="

    const val nDlbLIkidwLdPp = "Neue Deutsche Welle"

    const val oHFuhermriQH = "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    const val pcEuCdZk = "spread_inside"

    const val rJrVuyZ = "cnt"

    const val qTAEHMwoZRjVZhM = "rtsp"
    const val sky = "gads:use_new_network_api:enabled"
    const val uZDUSyk = "gmob-apps-report-exception"
    const val uYcwjTDYk = "Error forming toString output."

    const val vmWikWCHuoY = "measurement.sgtm.client.upload_on_backgrounded.dev"
}
