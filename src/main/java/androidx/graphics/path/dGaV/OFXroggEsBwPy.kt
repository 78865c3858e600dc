/*
 * Holds a flat set of compile-time String constants in one singleton object with no behaviour or
 * state of its own, so each member only supplies its literal text. Because every entry is a const
 * val, the compiler copies the text into each use site, and an edit takes effect only where
 * callers are recompiled.
 */
package androidx.graphics.path.dGaV

object OFXroggEsBwPy {
    const val CmwRPlXMhM = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
    /**
     * Contains a single %s, so String.format uses exactly one argument here: extra arguments are
     * ignored, and a missing one throws MissingFormatArgumentException.
     */
    const val DTmnCjcbJxDeWtI = "Bundle returned from %s contains null signatures list."
    const val FQKnzFhTFSuuBIi = "SELECT_DOWN"
    const val FtjShzwHy = "CharMatcher.none()"
    const val HCgmpJPrJuMaE = "FontRequest cannot be null"
    const val IKrJm = "value"
    const val JGzxfhLOZeWcDL = "stored_info"
    const val LERUXLKj = "Cache-Control"
    const val OPgSn = "Skipped ID3 tag with unsupported majorVersion="
    const val PTzNefDtCdgcgeI = "adSessionId"
    const val SrOWwsibY = "custom_mute_enabled"
    const val VqMykq = "com.google.android.gms.ads"
    const val XHnScyRLKf = "Failed to insert/update app (got -1). appId"
    const val XfxhaiIHoF = "db"
    const val ZXweiZUATlChvTy = "bundle"
    /**
     * The backslash escapes stop Kotlin from reading the following names as string templates, so
     * the stored text keeps its literal dollar signs.
     */
    const val bKwvElGO = "com.mellaren.partition.speed.ComposableSingletons\$SpeedScreenKt.lambda\$-1149761802.<anonymous> (SpeedScreen.kt:319)"
    const val cbKbRHTg = "peekByte"
    const val dPRlqNZAmxBwb = "depth-inverse"
    const val dRyDRbfkDRnZ = "cores"
    const val dlCxrMQA = ""
    const val dvAOSAF = "androidx.datastore.preferences.protobuf.UnknownFieldSetSchema"
    const val idNGUXCFXxJ = "android.intent.action.USER_PRESENT"
    const val ivg = ".."
    const val jDXUApHSk = "Error while pinging URL: "
    const val lvMgh = "Operation is not supported for read-only collection"
    const val rjrVzUGljmsME = "auto"
    const val tGCQmcE = "Not bundling data. Service unavailable or out of date"
    const val tHb = "zzf"
    const val vDy = "org.robolectric.Robolectric"
    const val xXsCom = "Missing required properties:"
    const val xnbQdt = "Invalid offset: "
    const val xseRApCiYoFD = "AnalyzerData(size="
    const val zHtBXQtGZM = "call to 'resume' before 'invoke' with coroutine"
    const val zJL = "url must not be null."
}
