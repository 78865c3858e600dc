/*
 * Stores string values as fields of a Kotlin singleton object and does no work of its own. With
 * @JvmField each var compiles to a public static field, so callers in either language read and
 * assign it with no getter or setter. Literals are set when the object is first initialized. After
 * that, any assignment changes the one shared value that all later readers see.
 */
package kotlinx.serialization.json.internal.xKMx

/**
 * Shared string constants.
 */
object GSBCRzTxxssGay {
    @JvmField var BHsDvX: String = "0.2.0.0"
    @JvmField var BIpVccyecRB: String = "com.google.android.gms"
    @JvmField var CepYuTTOJWzwAQC: String = "Empty paramMap."
    @JvmField var CrXDJXphmKDje: String = " the value of idRequirement must be non-null"
    @JvmField var EgxAXZ: String = ""
    @JvmField var GranIAMsJGJB: String = "DisplayLarge"
    /**
     * Has spaces on both sides: "expected 1" + GyGLuiolLlgAdk + "2" gives "expected 1, found 2".
     */
    @JvmField var GyGLuiolLlgAdk: String = ", found "
    @JvmField var HfKnfkEmIh: String = "Meditative"
    @JvmField var IIKaccHfvOwtzN: String = "setVideoOptions must be called on the main UI thread."
    @JvmField var JGQZyeoAx: String = "TINK"
    @JvmField var KoVnNEcWtMC: String = "quality_signals"
    @JvmField var LcvajkyTbo: String = "encryptedTopics"
    @JvmField var MeKng: String = "com.android.vending"
    @JvmField var NmTAthVqTXzooNn: String = "Firebase Installations Service is unavailable. Please try again later."
    @JvmField var NvgZda: String = "Serif"
    @JvmField var OuROmDS: String = "TLS"
    /**
     * Pairs with UqlaqJZpNsja. Putting a value x between the two gives "[x]".
     */
    @JvmField var PvfShIMhUkqjWNw: String = "["
    @JvmField var RIyHpDrZExoMY: String = "00"
    @JvmField var RQzlNe: String = "call to 'resume' before 'invoke' with coroutine"
    /**
     * The escaped quote makes the value Key, a space and one double-quote character. Appending a
     * name gives Key "name, and the closing quote must be added separately.
     */
    @JvmField var SKOGlBWFGXpMR: String = "Key \""
    @JvmField var SrIRN: String = "_cmp"
    /**
     * Same value as MeKng but stored in its own field; assigning one does not change the other.
     * oCbs and JGQZyeoAx are paired the same way.
     */
    @JvmField var TwcKhLiGNxUoXNd: String = "com.android.vending"
    @JvmField var UHyAqWgB: String = "com.google.android.gms.measurement.TRIGGERS_AVAILABLE"
    @JvmField var UqlaqJZpNsja: String = "]"
    @JvmField var VGctj: String = "AppSet"
    @JvmField var WYmyUcY: String = "consentInformation"
    @JvmField var YYMGXiHuLcmjg: String = "gads:video:metric_frame_hash_times"
    @JvmField var YyobPy: String = "android.hardware.vr.high_performance"
    @JvmField var cDaFxUsA: String = "com.google.android.gms.ads.internal.formats.client.IAttributionInfo"
    @JvmField var cSwCs: String = "Gpu"
    @JvmField var dCRSbYBhAZ: String = "AQ"
    @JvmField var dGjzaMxTqW: String = "descriptor"
    @JvmField var dLMGtkd: String = "Map"
    @JvmField var eGDFBIlSMFWMLP: String = ""
    @JvmField var eTAHJtDluP: String = "end index greater than start"
    @JvmField var gPUQi: String = ""
    @JvmField var kyvEmlU: String = "SERVER_TRANSACTION"
    @JvmField var lLzmk: String = "group(...)"
    @JvmField var oCbs: String = "TINK"
    @JvmField var oIjfK: String = "Could not dispose H5 ad, object ID does not exist"
    @JvmField var oauedOXFALJ: String = ", textDecoration="
    @JvmField var pByrSmq: String = "com.google.android.gms.measurement.SCION_UPLOAD"
    @JvmField var pEnWhVlA: String = "Super calls with default arguments not supported in this target, function: joinToString"
    @JvmField var pQhkiQwj: String = "top"
    /**
     * Spaces on both sides let it join two parts, as in "a and b".
     */
    @JvmField var pabMmv: String = " and "
    @JvmField var peNwQQ: String = "call"
    @JvmField var rFBtFeF: String = "SINT64_LIST_PACKED"
    @JvmField var rGoSDcc: String = "label"
    @JvmField var sFwOlio: String = "surfaceBright="
    @JvmField var svWUPIh: String = "Remote load failed. No local fallback found."
    @JvmField var tFKph: String = "key"
    @JvmField var tqv: String = " failed, unable to get primitive"
    /**
     * A format string with two %s placeholders, filled in order: String.format(tqyYXMHPS, "p1",
     * "i1") gives "projects/p1/installations/i1/authTokens:generate".
     */
    @JvmField var tqyYXMHPS: String = "projects/%s/installations/%s/authTokens:generate"
    @JvmField var uJFX: String = "WEB_MESSAGE_ARRAY_BUFFER"
    @JvmField var vKvpAAkCWno: String = "HTTP/1.1"
    @JvmField var vhsvYsUl: String = "verb"
    @JvmField var vzOITdNHBkxVCqm: String = "name"
    /**
     * Opens a parenthesis but does not close it: appending 5 and then ")" gives
     * "PointerId(value=5)".
     */
    @JvmField var xGsdJD: String = "PointerId(value="
    @JvmField var yCUVITqsyqjAis: String = "latencyMillis"
    @JvmField var zUUdphOVpuYA: String = ", url="
}
