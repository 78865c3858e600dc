/*
 * Keeps text constants as @JvmField var fields on one object, among them log and error messages,
 * preference keys, a cipher suite name and a table-creation statement. Callers read them as static
 * fields, and all of them see any reassigned value.
 */
package okhttp3.internal.http2.SZzu

object SFbrZnxf {

    @JvmField var BIrBLfmjyv = "null cannot be cast to non-null type androidx.compose.runtime.SnapshotMutableLongStateImpl.LongStateStateRecord"

    @JvmField var BqvygAMoPCmhW = "Multiple entries with same key: "

    @JvmField var ByHBkTwC = "name"

    @JvmField var DGPsPxgUASUaah = "refresh_load_delay_time_interval"

    @JvmField var DJSoi = "TLS_DHE_RSA_WITH_CAMELLIA_128_CBC_SHA"

    @JvmField var FKHd = "COLLECTION_DISABLED"

    @JvmField var FZAPlsj = "Ignoring schedule request in a secondary process"

    @JvmField var GwBTLsqGneLudE = "Unsupported reference clock code in DTS HD header: "

    @JvmField var HUB = "<this>"

    @JvmField var JhR = "Wrong ID set for key with ID requirement"

    @JvmField var JjifXzkEnSFfv = "Super calls with default arguments not supported in this target, function: cancel"

    @JvmField var KmGIAwxHV = "triggered_timestamp"

    @JvmField var LVnyvuDwogiCIb = "Could not read data collection permission from manifest"

    @JvmField var PHoeJjPCJzXg = "name"

    @JvmField var PWL = "format"

    /**
     * Ends with a period and a space so detail text can follow it directly.
     */
    @JvmField var RFiwU = "Failed to decode the adResponse. "

    @JvmField var RvkhF = "debug cert rejected"

    @JvmField var TevTDyHwZN = "source("

    @JvmField var VFZeVyrHB = "UNSUPPORTED"

    /**
     * The bar after the indentation matches the default margin prefix of Kotlin's trimMargin,
     * which removes the bar together with the whitespace before it.
     */
    @JvmField var Vjbd = "\n            |"

    @JvmField var VvhYPRgCspRbS = "trigger_content_update_delay"

    @JvmField var Xzwnsd = "`fullPrimitive` must not be null"

    /**
     * Ends with a number sign so the id value can be added right after it.
     */
    @JvmField var YYhwVQ = "No active wake lock id #"

    @JvmField var etonDboU = "zzf"

    @JvmField var fLOswNI = " was cancelled normally."

    @JvmField var fzKzDvBr = "zzf"

    @JvmField var gVbXSmOdIhG = "int_value"

    @JvmField var hXAVRMOZQADaz = "rootPathString"

    /**
     * Creates the table only when it does not exist yet. Because of the cascading foreign key,
     * updating or deleting a row in the referenced table updates or deletes the matching rows
     * here.
     */
    @JvmField var iOiO = "CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )"

    @JvmField var kOfnbALHLCs = "call to 'resume' before 'invoke' with coroutine"

    @JvmField var kso = "androidx.compose.animation.AnimatedContent (AnimatedContent.kt:713)"

    @JvmField var ktW = "androidx.compose.material3.AlertDialogContent.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AlertDialog.kt:303)"

    @JvmField var lvrQDEd = "source"

    @JvmField var mkXtHyuPuKFAN = "EBML lacing sample size out of range."

    @JvmField var ngHCyoQRo = "zzd"

    @JvmField var tJz = "sgtm_preview_key"

    @JvmField var tOkUz = "Internal error for request JSON: "

    @JvmField var uDAajBLfzg = "it"

    @JvmField var ulQxbeCJw = "Amazon"

    @JvmField var xPYTfGtkdhgi = "="

    @JvmField var yXYBHPLXIJmqEb = "Failed requirement."

    @JvmField var zWWcYnjWhJdhRC = "Sign-in succeeded with resolve account failure: "
}
