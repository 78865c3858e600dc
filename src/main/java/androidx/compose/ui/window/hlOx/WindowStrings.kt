/*
 * Groups text constants for messages, data keys, MIME types and separators into one object whose
 * @JvmField var entries compile to public static fields. Several fields hold the same text, but
 * each is a separate field, so reassigning one leaves the others unchanged.
 */
package androidx.compose.ui.window.hlOx

object EOtoiWXx {

    @JvmField var ACcUcjJWO = "protocols"

    @JvmField var AiVNIxBbNOPudra = "key_custom_list"

    @JvmField var CPpkTWL = "icon"

    @JvmField var CWFfWjbrsfz = "ga_session_number"

    @JvmField var CyqLHLioeH = ")@"

    @JvmField var EKztisNTDwcv = "com.google.android.gms.ads.formats.NativeContentAdView"

    @JvmField var GJjEHmAOc = "darkslateblue"

    /**
     * The backslash stops Kotlin from reading the dollar sign as a template, so the stored text
     * keeps the literal dollar characters.
     */
    @JvmField var GRmtPSnZ = "\$this\$collectionSize"

    @JvmField var GhgBlbaY = "<this>"

    @JvmField var HlV = "context"

    @JvmField var ItOO = "bitRate"

    @JvmField var JrBbF = ", execute="

    @JvmField var KMxABiWXrSlheBx = "Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseParameters: "

    @JvmField var KXyaFMA = "zzo"

    @JvmField var LCEW = "text/plain"

    @JvmField var LuQhFsXKoyP = ",DebugSignal: "

    @JvmField var NKLJdGuHAvIJcA = "in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first."

    @JvmField var OPrBQoTB = "rcs[i]"

    @JvmField var OuEp = "adNetworks"

    @JvmField var PTFBqgs = "zzg"

    @JvmField var UAwMov = "d:"

    @JvmField var VmmJDgYCzIbPuGx = "_ac"

    @JvmField var VyMUYaqeV = "Connection progress callbacks cannot be null."

    @JvmField var WYwCrIA = " overflowCount"

    @JvmField var ZsyRtNaZfe = "call to 'resume' before 'invoke' with coroutine"

    @JvmField var bcBMpXLBmRz = "Null symbol"

    @JvmField var dNGa = "OnSecondaryFixedVariant"

    @JvmField var fAuFGfxWBEuktw = "UINT64_LIST"

    @JvmField var fKDL = "video/mp4v-es"

    @JvmField var hxSfajWsVPKJDv = "getString(...)"

    @JvmField var kDWmoBBzOSlYUDj = "backStackEntry"

    /**
     * Ends with a colon and a space so the bit depth value can be added directly after it.
     */
    @JvmField var luiXBDUYxA = "Unsupported little endian PCM bit depth: "

    @JvmField var mYpDzz = "404SC"

    @JvmField var nSquUQIBIEvh = "precacheComplete"

    @JvmField var nkRzCAeTqYvfXZy = "state"

    @JvmField var qCzdMKiHOHsqxPQ = "measurement.audience.filter_result_max_count"

    @JvmField var qoyFQhLZtfAJI = "call to 'resume' before 'invoke' with coroutine"

    @JvmField var sUvH = "INVALID_ACCOUNT"

    @JvmField var smKWYOJ = "peekLong"

    @JvmField var srvsyFyD = "Failed to delete a MeasurementBatch in a upload_queue table"

    @JvmField var tlEzwW = "Error trying to decode SkuDetails."

    @JvmField var tuEpXc = "null cannot be cast to non-null type android.text.Spanned"

    @JvmField var wKtZsKnKnoNjwCW = "Step must be greater than Int.MIN_VALUE to avoid overflow on negation."

    /**
     * Holds two characters, a carriage return and then a line feed, not an escaped backslash
     * sequence.
     */
    @JvmField var wZbSFZbQOlUIUrK = "\r\n"

    @JvmField var wuDp = "At least one point must be provided"

    @JvmField var xIEna = ", "

    /**
     * Begins with a newline and a tab, so anything after it starts on a fresh, indented line below
     * the text before it.
     */
    @JvmField var xkWxMPfFjukJu = "\n\tNo entries retrieved: "

    /**
     * Opens a bracket that this string never closes, so the code that joins it must supply the
     * rest.
     */
    @JvmField var zxt = "Failed to run Action["

    @JvmField var rromY = "call to 'resume' before 'invoke' with coroutine"
}
